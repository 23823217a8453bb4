/*
 * Settings page with four entries, feedback, user agreement, privacy policy and about, each
 * opening a page and logging its own analytics event. initView registers the four ids for clicks
 * and onClick switches on the id; back logs a close event before leaving.
 */
package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import com.wifi.app.analytics.EventLogger;
import base.core.app.annotation.TrackClick;

/**
 * desc   :设置
 */
@SuppressLint("NonConstantResourceId")
public final class MySettingActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setClickListeners(R.id.ic_feedback, R.id.ic_agree, R.id.ic_hide, R.id.ic_about);
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_set_close));
        super.onBackPressed();
    }

    @TrackClick
    @Override
    public void onClick(View view) {
        // Agreement and privacy open BrowserActivity with a fixed page address and title, while
        // feedback and about open app activities; any other id does nothing.
        switch (view.getId()) {
            case R.id.ic_feedback:
                openActivity(FeedbackActivity.class);
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_feedback_click));
                break;
            case R.id.ic_agree:
                BrowserActivity.start(getActivity(), "http://docs.example/agreement.html", "用户协议");
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_user_agreement_click));
                break;
            case R.id.ic_hide:
                BrowserActivity.start(getActivity(), "http://docs.example/privacy.html", "隐私政策");
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_privacy_policy_click));
                break;
            case R.id.ic_about:
                openActivity(AboutActivity.class);
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_about_us_click));
                break;
        }
    }
}
