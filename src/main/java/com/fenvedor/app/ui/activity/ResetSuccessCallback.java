package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;

import base.core.app.data.model.ApiResponse;
import base.support.http.callback.ApiCallback;
import base.support.http.callback.RequestCallback;

public class ResetSuccessCallback
        extends ApiCallback<ApiResponse<Void>> {
    public final PasswordResetActivity activity;

    public ResetSuccessCallback(PasswordResetActivity activity, RequestCallback requestCallback) {
        super(requestCallback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<Void> response) {
        this.activity.toast(R.string.password_reset_success);
        this.activity.finish();
    }
}
