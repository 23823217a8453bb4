package com.fenvedor.app.ui.activity;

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
        String phone = PasswordForgetActivity.getPhoneInput(this.activity).getText().toString();
        String code = PasswordForgetActivity.getCodeInput(this.activity).getText().toString();
        PasswordResetActivity.launch(this.activity.getActivity(), phone, code);
        this.activity.finish();
    }
}
