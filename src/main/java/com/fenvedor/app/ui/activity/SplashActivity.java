package com.fenvedor.app.ui.activity;

import android.widget.FrameLayout;

import com.fenvedor.app.common.MyActivity;

import app.ad.splash.SplashAdManager;
import app.ads.manager.AdManager;

/**
 * 启动页: shows the splash ad, then the home screen.
 */
public final class SplashActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // With ads off SplashAdManager never calls back, so the home screen opens at once.
        if (AdManager.adEnabled) {
            SplashAdManager.getInstance().show(this, container, this::openHome);
        } else {
            openHome();
        }
    }

    private void openHome() {
        openActivity(HomeActivity.class);
        finish();
    }
}
