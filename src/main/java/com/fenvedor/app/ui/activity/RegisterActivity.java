/*
 * Collects a phone number, a code and a password typed twice, checks them on the device, and on
 * submit returns the phone and password to the caller as an activity result before closing. The
 * countdown view and the commit button share one click handler, which tells them apart by
 * reference. The countdown timer starts only after the phone check passes.
 */
package com.fenvedor.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.view.CountdownView;

import com.gyf.immersionbar.ImmersionBar;
import base.core.app.annotation.TrackClick;
import base.core.app.helper.ClickBinder;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends MyActivity {

    public EditText phoneInput;
    public CountdownView countdownView;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public Button commitButton;

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        phoneInput = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        codeInput = findViewById(R.id.et_register_code);
        passwordInput = findViewById(R.id.et_register_password1);
        confirmInput = findViewById(R.id.et_register_password2);
        commitButton = findViewById(R.id.btn_register_commit);
        // Both views go to onClick below, which compares the tapped view against these two fields.
        setOnClickListener(countdownView, commitButton);
        // ImmersionBar.setTitleBar pads the title view by the status bar height, so the title is
        // not drawn under the status bar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));

        // The four inputs are handed to ClickBinder with the commit button as the main view, so
        // the button is linked to these fields through that helper.
        ClickBinder.with(this)
                .addView(phoneInput)
                .addView(codeInput)
                .addView(passwordInput)
                .addView(confirmInput)
                .setMain(commitButton)
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    @NonNull
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar().statusBarDarkFont(true);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Returning false takes this page out of the swipe behaviour that MyActivity controls
        // through this method.
        return false;
    }

    @Override
    @TrackClick
    public void onClick(View v) {
        if (v == countdownView) {
            // Only the length is checked: exactly 11 characters passes, so a 10-character entry
            // such as "1380013800" shows the error and the timer does not start. No request is
            // sent from this branch.
            if (phoneInput.getText().toString().length() != 11) {
                showToast(R.string.common_phone_input_error);
                return;
            }
            showToast(R.string.common_code_send_hint);
            countdownView.start();
            return;
        }
        if (v == commitButton) {
            if (phoneInput.getText().toString().length() != 11) {
                showToast(R.string.common_phone_input_error);
                return;
            }
            // Two empty passwords compare equal and pass this check.
            if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                showToast(R.string.common_password_input_unlike);
                return;
            }
            showToast(R.string.register_succeed);
            // The caller reads the "phone" and "password" extras from this RESULT_OK intent, and
            // finish() then closes the page.
            setResult(RESULT_OK, new Intent()
                    .putExtra("phone", phoneInput.getText().toString())
                    .putExtra("password", passwordInput.getText().toString()));
            finish();
        }
    }
}
