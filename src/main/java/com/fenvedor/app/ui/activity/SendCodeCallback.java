package com.fenvedor.app.ui.activity;

import com.fenvedor.app.R;

import f.o.b.j.a_2;
import f.o.b.j.d_2;
import lib.core.app.http.model.ApiResponse;

/**
 * Starts the countdown whether the send succeeds or fails, so the button is locked out either way.
 */
final class SendCodeCallback extends a_2<ApiResponse<Void>> {

    private final RegisterActivity activity;

    public SendCodeCallback(RegisterActivity activity, d_2 callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void a(ApiResponse<Void> bean) {
        activity.showToast(R.string.common_code_send_hint);
        activity.countdownView.start();
    }

    @Override
    public void a(Exception e) {
        // The base class handles the error first; the countdown starts afterwards regardless.
        super.a(e);
        activity.countdownView.start();
    }

}
