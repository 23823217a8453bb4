/*
 * HTTP callback for a code-sending request that starts the RegisterActivity countdown in both
 * outcomes. On success it first shows the code-sent toast; on failure it first passes the
 * exception to the inherited method a.
 */
package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import lib.core.app.http.model.ApiResponse;

final class SendCodeCallback extends HttpCallback<ApiResponse<Void>> {

    private final RegisterActivity activity;

    public SendCodeCallback(RegisterActivity activity, OnHttpListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<Void> bean) {
        activity.showToast(R.string.common_code_send_hint);
        activity.countdownView.start();
    }

    @Override
    public void onFail(Exception e) {
        super.a(e);
        activity.countdownView.start();
    }

}
