package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.view.CountdownView;

import base.core.app.annotation.LaunchEntry;
import base.core.app.annotation.TrackClick;
import base.core.app.helper.ClickBinder;
import base.support.toast.ToastUtil;

public final class PhoneResetActivity
        extends MyActivity {
    public EditText phoneInput;
    public EditText codeInput;
    public CountdownView countdownView;
    public Button commitButton;
    public String code;

    @Override
    public int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    public void initView() {
        this.phoneInput = findViewById(R.id.et_phone_reset_phone);
        this.codeInput = findViewById(R.id.et_phone_reset_code);
        this.countdownView = findViewById(R.id.cv_phone_reset_countdown);
        this.commitButton = findViewById(R.id.btn_phone_reset_commit);
        setOnClickListener(new View[]{this.countdownView, this.commitButton});
        ClickBinder.with(this).addView(this.phoneInput).addView(this.codeInput).setMain(this.commitButton).build();
    }

    public static CountdownView getCountdownView(PhoneResetActivity activity) {
        return activity.countdownView;
    }

    @Override
    @TrackClick
    public void onClick(View view) {
        if (view == this.countdownView) {
            if (this.phoneInput.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            toast(R.string.common_code_send_hint);
            this.countdownView.start();
        } else if (view == this.commitButton) {
            if (this.phoneInput.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
            } else if (this.codeInput.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtil.show(R.string.common_code_error_hint);
            } else {
                toast(R.string.phone_reset_commit_succeed);
                finish();
            }
        }
    }

    @Override
    public void initData() {
        this.code = getString("code");
    }

    @LaunchEntry
    public static void launch(Context context, String code) {
        Intent intent = new Intent(context, PhoneResetActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }
}
