/*
 * Makes a bare FrameLayout the whole screen and hands it to the splash ad, which opens the home
 * screen when it is done. This works because getLayoutId returns 0, so BaseActivity sets no layout
 * of its own. While ads are off but the agreement is stored, the screen polls every 100 ms, for up
 * to 3000 ms, for ads to turn on before it opens home directly.
 */
package com.fenvedor.app.ui.activity;

import android.widget.FrameLayout;

import com.fenvedor.app.common.MyActivity;

import app.ad.splash.SplashAdManager;
import app.ads.manager.AdManager;
import app.util.AppPrefs;

/**
 * 启动页: shows the splash ad, then the home screen.
 */
public final class SplashActivity extends MyActivity {

    private FrameLayout container;
    /** How long a start with the agreement stored has waited for the ad configuration (App fetches it). */
    private long waitedMs;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        container = new FrameLayout(this);
        setContentView(container);
        showAdOrHome();
    }

    private void showAdOrHome() {
        // Example: if ads never turn on, there are 30 polls, waitedMs reaches 3000, and home
        // opens. Without the stored agreement there is no wait at all.
        if (!AdManager.adEnabled && AppPrefs.isAgreed() && waitedMs < 3000) {
            waitedMs += 100;
            runDelayed(this::showAdOrHome, 100);
            return;
        }
        // With ads off SplashAdManager never calls back, so the home screen opens at once.
        if (AdManager.adEnabled) {
            SplashAdManager.getInstance().show(this, container, this::openHome);
        } else {
            openHome();
        }
    }

    private void openHome() {
        openActivity(HomeActivity.class);
        // Finishing here keeps the splash screen out of the back stack.
        finish();
    }
}
