package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;

import base.core.app.data.model.ApiResponse;
import base.support.http.callback.ApiCallback;
import base.support.http.callback.RequestCallback;

public class PhoneSendCodeCallback
        extends ApiCallback<ApiResponse<Void>> {
    public final PhoneResetActivity activity;

    public PhoneSendCodeCallback(PhoneResetActivity activity, RequestCallback requestCallback) {
        super(requestCallback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<Void> response) {
        this.activity.toast(R.string.common_code_send_hint);
        PhoneResetActivity.getCountdownView(this.activity).start();
    }
}
