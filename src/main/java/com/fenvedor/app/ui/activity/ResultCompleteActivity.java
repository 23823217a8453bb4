/*
 * Shows a completion page whose title and optional description come from the launching intent. It
 * then fills the page with ads: a content list, a native ad in its container, and either a reward
 * video or an interstitial, chosen by AdManager.adTypeE.
 */
package com.fenvedor.app.ui.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.ad.reward.RewardAdManager;

/**
 * 优化完成页
 */
public final class ResultCompleteActivity extends MyActivity{

    public ListView listView;
    public FrameLayout adContainer;

    public AppCompatTextView descriptionText;

    @Override
    public int getLayoutId() {
        return R.layout.result_complete_activity;
    }

    @Override
    public void initView() {
        adContainer = findViewById(R.id.native_ad);
        listView = findViewById(R.id.native_list_view);
        descriptionText = findViewById(R.id.result_complete_dec);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        setBarTitle(intent.getStringExtra("title"));
        String dec = intent.getStringExtra("Dec_Comp");
        // Without a "Dec_Comp" extra, the description keeps the text from the layout.
        if (dec != null) {
            descriptionText.setText(dec);
        }
        setAdEnabled(true);
        loadCpuAdList(listView);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
        // 激励视频+插屏
        final String adTypeE = AdManager.adTypeE;
        // Because equals is called on the literal, a null adTypeE matches neither branch. "v"
        // shows a reward ad, "i" shows an interstitial, and any other value shows neither.
        if ("v".equals(adTypeE)) {
            RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdE, 6001);
        } else if ("i".equals(adTypeE)) {
            InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdE, 6001);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
