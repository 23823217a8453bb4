/*
 * Shows the speed test results passed in the NetInfo extra, along with the network name, a
 * bandwidth comparison line, and ads. initView binds the views that initData fills. initData also
 * loads a native ad and an ad list and may show a reward or interstitial ad depending on
 * AdManager.adTypeE.
 */
package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.ad.reward.RewardAdManager;
import com.wifi.app.analytics.EventLogger;
import app.support.WifiConstants;

import java.util.Random;

/**
 * desc   : 网速测试
 */
public final class NetSpeedTestResultActivity extends MyActivity {

    public AppCompatTextView downResultText;
    public AppCompatTextView upResultText;
    public AppCompatTextView logResultText;
    public AppCompatTextView wifiNameText;
    public AppCompatTextView wifiTitleText;
    public FrameLayout adContainer;
    public ListView listView;


    @Override
    public int getLayoutId() {
        return R.layout.net_speed_result_activity;
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_speed_finsh_close));
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setAdEnabled(true);
        wifiNameText.setText(WifiConstants.NETWORK_NAME);
        // nextInt(10) gives 0 to 9; values 0 to 5, six in ten, pick the 100M line and 6 to 9 the
        // 200M line.
        int ranData = new Random().nextInt(10);
        if (ranData < 6) {
            wifiTitleText.setText("用户相当于100M宽带");
        } else {
            wifiTitleText.setText("用户相当于200M宽带");
        }
        // Slots 0, 1 and 2 hold ping, download and upload; without the extra, all three show 超时.
        String[] netinfo = getIntent().getStringArrayExtra("NetInfo");
        logResultText.setText(netinfo != null ? netinfo[0] + " ms" : "超时");
        downResultText.setText(netinfo != null ? netinfo[1] + " Mbps" : "超时");
        upResultText.setText(netinfo != null ? netinfo[2] + " Mbps" : "超时");
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
        loadCpuAdList(listView);
        // adTypeE "v" shows a reward ad, "i" an interstitial, and any other value neither.
        if ("v".equals(AdManager.adTypeE)) {
            RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdE, 6001);
        }else if ("i".equals(AdManager.adTypeE)){
            InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdE,6001);
        }
    }

    @Override
    public void initView() {
        wifiNameText = findViewById(R.id.tv_wifi_name);
        wifiTitleText = findViewById(R.id.tv_wifi_title);
        logResultText = findViewById(R.id.net_log_result_tv);
        downResultText = findViewById(R.id.net_down_result_tv);
        upResultText = findViewById(R.id.net_up_result_tv);
        adContainer = findViewById(R.id.native_ad);
        listView = findViewById(R.id.native_list_view);
    }

}
