/*
 * HTTP callback for a registration request. On success it shows the success toast, returns the
 * phone and password currently typed into the given RegisterActivity as a RESULT_OK result, and
 * closes that activity. Failures go to the HttpCallback behaviour it inherits and to the listener
 * passed to the constructor.
 */
package com.fenvedor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvedor.app.R;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import app.api.bean.EmptyBeanD;
import lib.core.app.http.model.ApiResponse;

/** Register callback implementation. */
final class RegisterCallback extends HttpCallback<ApiResponse<EmptyBeanD>> {

    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, OnHttpListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSucceed(ApiResponse<EmptyBeanD> bean) {
        activity.showToast(R.string.register_succeed);
        // The values are read from the activity's public input fields when the response arrives,
        // not when the request was made.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("phone", activity.phoneInput.getText().toString())
                .putExtra("password", activity.passwordInput.getText().toString()));
        activity.finish();
    }
}
