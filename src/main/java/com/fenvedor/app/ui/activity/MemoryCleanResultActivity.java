/*
 * Result page shown after the memory clean animation, and it only loads ads. initView binds the ad
 * container and list; initData then fills the list through loadCpuAdList and the container with a
 * native ad for AdManager.adIdB.
 */
package com.fenvedor.app.ui.activity;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;

/**
 * desc   : 清理结果页面
 */
public final class MemoryCleanResultActivity extends MyActivity {

    public FrameLayout adContainer;
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.memory_clean_result_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        loadCpuAdList(listView);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
    }

    @Override
    public void initView() {
        adContainer = findViewById(R.id.native_ad);
        listView = findViewById(R.id.native_list_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
