package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;

import base.core.app.data.model.ApiResponse;
import base.support.http.callback.ApiCallback;
import base.support.http.callback.RequestCallback;

public class PhoneCommitCallback
        extends ApiCallback<ApiResponse<Void>> {
    public final PhoneResetActivity activity;

    public PhoneCommitCallback(PhoneResetActivity activity, RequestCallback requestCallback) {
        super(requestCallback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<Void> response) {
        this.activity.toast(R.string.phone_reset_commit_succeed);
        this.activity.finish();
    }
}
