package com.fenvedor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvedor.app.R;

import f.o.b.j.a_2;
import f.o.b.j.d_2;
import app.api.bean.EmptyBeanD;
import lib.core.app.http.model.ApiResponse;

/** Register callback implementation. */
final class RegisterCallback extends a_2<ApiResponse<EmptyBeanD>> {

    /**
     * The input fields are read when the response arrives, not when the request was sent.
     */
    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, d_2 callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void a(ApiResponse<EmptyBeanD> bean) {
        activity.showToast(R.string.register_succeed);
        // Uses the same "phone" and "password" keys as RegisterActivity, so the caller reads one
        // format from either path.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("phone", activity.phoneInput.getText().toString())
                .putExtra("password", activity.passwordInput.getText().toString()));
        activity.finish();
    }
}
