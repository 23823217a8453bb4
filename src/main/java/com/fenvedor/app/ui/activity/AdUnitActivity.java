package com.fenvedor.app.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ad.reward.RewardAdManager;

import com.fenvedor.app.R;

import com.wifi.app.analytics.EventLogger;

public final class AdUnitActivity extends AppCompatActivity {

    @NonNull
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AdUnitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    private void startAdFlow() {
        showAd();
    }

    private void showAd() {
        if ("v".equals(AdManager.adTypeD)) {
            RewardAdManager.getInstance().showRewardAd(this, false, AdManager.adIdD,6000);
        } else if ("i".equals(AdManager.adTypeD)) {
            InterstitialManager.getInstance().showInterstitial(this, false, AdManager.adIdD,6000);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.qut_side_in_activity, R.anim.qut_side_out_activity);
    }

    @Override
    public void onAttachedToWindow() {
        EventLogger.logEvent(this, getResources().getString(R.string.event_popups_memory_clean_click));
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.ad_unit_layout);
        startAdFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && this.checkCallingOrSelfPermission("android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                am.moveTaskToFront(this.getTaskId(), 0);
            } else {
                this.finish();
            }
        } catch (Throwable throwable) {
            this.finish();
        }
    }
}
