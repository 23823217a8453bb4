/*
 * Shows a Wi-Fi name and password passed in the "Wifi_Name" and "Wifi_Pass" intent extras, with a
 * connect button that leads to WifiConnectActivity. initData fills both rows, or shows a toast and
 * finishes when the name is missing. It then enables ads, loads an ad list into the ListView and a
 * native ad, and may show one full-screen ad. Pressing back logs a close event before the normal
 * back handling.
 */
package com.fenvedor.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.layout.SettingBar;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.ad.reward.RewardAdManager;
import com.wifi.app.analytics.EventLogger;

/**
 * desc   : WIFI连接密码页面
 */
public final class WifiPasswordActivity extends MyActivity {

    public SettingBar nameBar;
    public SettingBar passwordBar;
    public TextView connectButton;

    /**
     * 原生广告
     */
    public FrameLayout adContainer;
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.wifi_pass_activity;
    }

    @Override
    public void initView() {

        nameBar = findViewById(R.id.wifi_name_tv);
        passwordBar = findViewById(R.id.wifi_password_tv);

        connectButton = findViewById(R.id.wifi_pass_connect_btn);
        adContainer = findViewById(R.id.native_ad);
        listView = findViewById(R.id.native_list_view);
        // Registers the button so that its taps reach onClick below.
        setOnClickListener(connectButton);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String wifiName = intent.getStringExtra("Wifi_Name");
        String wifiPass = intent.getStringExtra("Wifi_Pass");
        // An empty or missing name means the extras could not be parsed; the user is told to scan
        // again and the screen closes.
        if (!TextUtils.isEmpty(wifiName)) {
            nameBar.setRightText(wifiName);
            passwordBar.setRightText(wifiPass);
        } else {
            toast("解析错误请从新扫描");
            finish();
        }
        setAdEnabled(true);
        loadCpuAdList(listView);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
        // AdManager.adTypeE picks the full-screen ad: "v" shows a reward ad and "i" an
        // interstitial, both with adIdE. Any other value, null included, shows none, because
        // equals is called on the literal.
        if ("v".equals(AdManager.adTypeE)) {
            RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdE, 6001);
        } else if ("i".equals(AdManager.adTypeE)) {
            InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdE, 6001);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == connectButton) {
            startActivity(WifiConnectActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // The event is logged before super.onBackPressed(), which finishes the screen by default.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_connection_finsh_close));
        super.onBackPressed();
    }
}
