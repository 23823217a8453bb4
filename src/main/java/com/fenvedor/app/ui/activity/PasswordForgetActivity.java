package com.fenvedor.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.view.CountdownView;

import base.core.app.annotation.TrackClick;
import base.core.app.helper.ClickBinder;
import base.support.toast.ToastUtil;

public final class PasswordForgetActivity
        extends MyActivity {
    public EditText phoneInput;
    public EditText codeInput;
    public CountdownView countdownView;
    public Button commitButton;

    public static EditText getPhoneInput(PasswordForgetActivity activity) {
        return activity.phoneInput;
    }

    public static EditText getCodeInput(PasswordForgetActivity activity) {
        return activity.codeInput;
    }
    public static CountdownView getCountdownView(PasswordForgetActivity activity) {
        return activity.countdownView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        this.phoneInput = findViewById(R.id.et_password_forget_phone);
        this.codeInput = findViewById(R.id.et_password_forget_code);
        this.countdownView = findViewById(R.id.cv_password_forget_countdown);
        this.commitButton = findViewById(R.id.btn_password_forget_commit);
        setOnClickListener(new View[]{this.countdownView, this.commitButton});
        ClickBinder.with(this).addView(this.phoneInput).addView(this.codeInput).setMain(this.commitButton).build();
    }

    @Override
    public void initData() {}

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
                PasswordResetActivity.launch(getActivity(), this.phoneInput.getText().toString(), this.codeInput.getText().toString());
                finish();
            }
        }
    }
}
