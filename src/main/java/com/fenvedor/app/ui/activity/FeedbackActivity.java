/*
 * Collects feedback text and a contact value, checks both when the commit button is tapped, and
 * closes the screen with a success toast. initView finds the three views, registers the button for
 * clicks and hands all three to ClickBinder. onClick checks content, then contact, returning after
 * the first failure with a toast. The contact passes as a phone number, a QQ number or an email of
 * at most 31 characters.
 */
package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import base.core.app.annotation.TrackClick;
import lib.common.app.annotation.TrackEvent;
import base.core.app.helper.ClickBinder;

import java.util.regex.Pattern;

public final class FeedbackActivity extends MyActivity {

    public EditText contentEdit;
    public EditText emailEdit;
    public AppCompatTextView commitButton;

    @TrackEvent
    public static void start(Context context, String first, String second) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_back_activity;
    }

    @Override
    public void initView() {
        contentEdit = findViewById(R.id.et_text);
        emailEdit = findViewById(R.id.et_letter);
        commitButton = findViewById(R.id.btn_commit);
        setClickViews(commitButton);
        ClickBinder.with(this)
                .addView(contentEdit)
                .addView(emailEdit)
                .setMain(commitButton)
                .build();
    }

    @Override
    public void initData() {

    }

    private boolean isValidEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regex).matcher(email).matches();
    }

    private boolean isValidPhone(String phone) {
        // Exactly 11 digits, a 1 and then 3, 4, 5, 7 or 8, so 13812345678 passes and 12812345678
        // fails.
        String regex = "1[34578]\\d{9}";
        return phone.matches(regex);
    }

    public static boolean isValidQq(String qq) {
        // 3 to 12 digits with no leading zero, so 10001 passes and 01234 fails.
        String regex = "[1-9]\\d{2,11}";
        return qq.matches(regex);
    }

    @Override
    @TrackClick
    public void onClick(View view) {
        if (view == commitButton) {
            // Trimming first makes whitespace-only input count as empty.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast("输入内容为空");
                return;
            }
            String account = emailEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("输入邮箱为空");
                return;
            }
            // 联系方式须为手机号、QQ号或不超过31位的邮箱
            boolean valid = isValidPhone(account) || isValidQq(account) || (isValidEmail(account) && account.length() <= 31);
            if (!valid) {
                toast("QQ/邮箱/手机号格式不正确");
                return;
            }
            toast("反馈成功!");
            finish();
        }
    }

}
