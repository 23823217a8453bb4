package com.fenvedor.app.ui.activity;

import android.widget.EditText;

import base.core.app.data.model.ApiResponse;
import base.support.http.callback.ApiCallback;
import base.support.http.callback.RequestCallback;

public class ForgetCommitCallback
        extends ApiCallback<ApiResponse<Void>> {
    public final PasswordForgetActivity activity;

    public ForgetCommitCallback(PasswordForgetActivity activity, RequestCallback requestCallback) {
        super(requestCallback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<Void> response) {
        EditText editText1 = PasswordForgetActivity.getPhoneInput(this.activity);
        String string = editText1.getText().toString();
        EditText editText = PasswordForgetActivity.getCodeInput(this.activity);
        String string2 = editText.getText().toString();
        PasswordResetActivity.launch(this.activity.getActivity(), string, string2);
        this.activity.finish();
    }
}
