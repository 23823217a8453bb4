/*
 * Shows the signal and security of one Wi-Fi network, with a native ad below them. start() stores
 * the network in the static wifiInfo and then launches the screen, so initData reads whichever
 * network was passed last. If it is null, the two rows keep their layout text.
 */
package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.other.WifiToolsManager;
import com.fenvedor.widget.layout.SettingBar;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;
import app.api.bean.WifiBean;

/**
 * desc   : WIFI详情页面
 */
public final class WifiDetailsActivity extends MyActivity {

    /**
     * Shared between start() and the new instance. It is only ever assigned in start() and never
     * cleared, so it outlives this screen.
     */
    public static WifiBean wifiInfo;

    public SettingBar signalPowerBar;
    public SettingBar safePowerBar;

    /**
     * 原生广告
     */
    public FrameLayout adContainer;

    public static void start(Context context, WifiBean info) {
        wifiInfo = info;
        Intent intent = new Intent(context, WifiDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wifi_details_activity;
    }

    @Override
    public void initView() {
        signalPowerBar = findViewById(R.id.sb_signal_power);
        safePowerBar = findViewById(R.id.sb_safe_power);
        adContainer = findViewById(R.id.native_ad);
    }

    @Override
    public void initData() {
        if (wifiInfo != null) {
            signalPowerBar.setRightText(signalPercent(wifiInfo.getLevel()));
            safePowerBar.setRightText(WifiToolsManager.getSecurityType(wifiInfo.getCapabilities()));
        }
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
    }

    /**
     * 信号强度转换
     */
    private String signalPercent(int level) {
        // Maps levels 1 to 4 onto fixed percentages; for example, level 3 gives "79%". A level of
        // 0, 5 or any other value falls through to "99%".
        switch (level) {
            case 1:
                return "98%";
            case 2:
                return "86%";
            case 3:
                return "79%";
            case 4:
                return "68%";
            default:
                return "99%";
        }
    }
}
