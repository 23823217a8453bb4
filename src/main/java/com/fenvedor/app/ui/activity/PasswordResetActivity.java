package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import base.core.app.annotation.LaunchEntry;
import base.core.app.annotation.TrackClick;
import base.core.app.helper.ClickBinder;

public final class PasswordResetActivity
        extends MyActivity {
    public EditText passwordInput;
    public EditText confirmInput;
    public Button commitButton;
    public String phone;
    public String code;

    @Override
    public int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    public void initData() {
        this.phone = getString("phone");
        this.code = getString("code");
    }

    @Override
    public void initView() {
        this.passwordInput = findViewById(R.id.et_password_reset_password1);
        this.confirmInput = findViewById(R.id.et_password_reset_password2);
        this.commitButton = findViewById(R.id.btn_password_reset_commit);
        setOnClickListener(new View[]{this.commitButton});
        ClickBinder.with(this).addView(this.passwordInput).addView(this.confirmInput).setMain(this.commitButton).build();
    }

    @Override
    @TrackClick
    public void onClick(View view) {
        if (view == this.commitButton) {
            if (!this.passwordInput.getText().toString().equals(this.confirmInput.getText().toString())) {
                toast(R.string.common_password_input_unlike);
                return;
            }
            toast(R.string.password_reset_success);
            finish();
        }
    }

    @LaunchEntry
    public static void launch(Context context, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }
}
