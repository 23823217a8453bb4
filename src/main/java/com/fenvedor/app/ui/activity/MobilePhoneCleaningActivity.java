/*
 * Hosts two dust-cleaning tabs and a clean button that runs the device vibrator in a fixed
 * pattern. initView hands a ViewPager of the two fragments to the TabLayout, and onClick calls
 * startCleaning. startCleaning keeps the Vibrator in a field so onDestroy can cancel a pattern
 * still running. While a run is in progress the button is disabled, and a delayed callback
 * re-enables it after a toast and, depending on AdManager.adTypeE, a reward or interstitial ad.
 */
package com.fenvedor.app.ui.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.google.android.material.tabs.TabLayout;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ad.reward.RewardAdManager;
import com.fenvedor.app.base.BaseFragment;
import com.wifi.app.analytics.EventLogger;
import base.core.app.annotation.TrackClick;
import app.home.fragment.EarpieceCleanFragment;
import app.home.fragment.SpeakerCleanFragment;
import modules.core.base.FragmentPagesAdapter;

/**
 * desc   : 手机清理
 */
public final class MobilePhoneCleaningActivity extends MyActivity {

    public FragmentPagesAdapter<BaseFragment> pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TextView cleanButton;

    public Vibrator vibrator;

    @Override
    public int getLayoutId() {
        return R.layout.mobile_phone_cleaning_activity;
    }

    @Override
    public void onBackPressed() {
        // The close event is logged before the activity leaves.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_clear_dust_lose));
        super.onBackPressed();
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        if (v == cleanButton) {
            startCleaning();
        }
    }

    @Override
    public void initData() {
        setAdEnabled(true);
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_mobile_tab);
        viewPager = findViewById(R.id.vp_mobile_pager);
        cleanButton = findViewById(R.id.tv_iphone_clean);
        setClickListeners(cleanButton);
        pagerAdapter = new FragmentPagesAdapter<>(this);
        pagerAdapter.addFragment(EarpieceCleanFragment.newInstance(), "扬声器清灰");
        pagerAdapter.addFragment(SpeakerCleanFragment.newInstance(), "听筒清灰");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    private void startCleaning() {
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service or hardware the user gets a toast and the button stays
        // enabled.
        if (vibrator == null) {
            toast("抱歉,当前设备不支持此功能!");
            return;
        }
        if (!vibrator.hasVibrator()) {
            toast("抱歉,当前设备不支持此功能!");
            return;
        }
        // 振动两次，每次2秒
        long[] pattern = {200, 2000, 200, 2000};
        // The pattern is wait 200 ms, vibrate 2000 ms, wait 200 ms, vibrate 2000 ms, 4400 ms in
        // all; -1 plays it once without repeating.
        vibrator.vibrate(pattern, -1);
        // Disabled so a second tap cannot restart the pattern while it runs.
        cleanButton.setClickable(false);
        cleanButton.setEnabled(false);
        // Fires 4500 ms after the start, 100 ms after the 4400 ms pattern ends.
        getHandler().postDelayed(() -> {
            toast("已清理！");
            // adTypeE "v" shows a reward ad, "i" an interstitial, and any other value neither.
            if ("v".equals(AdManager.adTypeE)) {
                RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdE, 6001);
            }else if ("i".equals(AdManager.adTypeE)){
                InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdE,6001);
            }
            cleanButton.setClickable(true);
            cleanButton.setEnabled(true);
        }, 4500L);
    }
}
