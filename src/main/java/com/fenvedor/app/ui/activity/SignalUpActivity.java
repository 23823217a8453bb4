/*
 * Runs a scripted signal page. initView loads a Lottie animation from assets, and initData starts
 * the ad list and the native ad and reveals seven result rows one after another on a timer. Each
 * row appears as its matching progress view is hidden, driven by a chain of delayed handler posts
 * that each schedule the next.
 */
package com.fenvedor.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.widget.ProgressView;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;

/**
 * 信号增强页
 */
public final class SignalUpActivity extends MyActivity {

    public LottieAnimationView lottieView;
    public NestedScrollView scrollView;
    public FrameLayout adContainer;
    public ListView listView;


    @Override
    public int getLayoutId() {
        return R.layout.signal_up_activity;
    }

    @Override
    public void initView() {
        lottieView = findViewById(R.id.signal_up_lottie);
        scrollView = findViewById(R.id.scrollView);
        adContainer = findViewById(R.id.native_ad);
        listView = findViewById(R.id.native_list_view);
        setupLottie();
    }


    private void setupLottie() {
        // The images folder and data.json both sit under signal_up in assets, and the image paths
        // inside the JSON resolve against this folder.
        lottieView.setImageAssetsFolder("signal_up/images/");
        lottieView.setAnimation("signal_up/data.json");
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    private void setupAnimationSteps() {
        final LinearLayout[] linearLayouts = new LinearLayout[]{
                findViewById(R.id.end_view1),
                findViewById(R.id.end_view2),
                findViewById(R.id.end_view3),
                findViewById(R.id.end_view4),
                findViewById(R.id.end_view5),
                findViewById(R.id.end_view6),
                findViewById(R.id.end_view7)};
        final ProgressView[] progressViews = new ProgressView[]{
                findViewById(R.id.progress1),
                findViewById(R.id.progress2),
                findViewById(R.id.progress3),
                findViewById(R.id.progress4),
                findViewById(R.id.progress5),
                findViewById(R.id.progress6),
                findViewById(R.id.progress7)};
        // The chain starts at row 0, with 571 ms between rows.
        animateStep(linearLayouts, progressViews, 0, 571);
    }

    /**
     * Each call posts one delayed task that shows layouts[index], hides progressViews[index] and
     * schedules index + 1 with the same delay. With 7 rows and 571 ms, the rows appear at 571,
     * 1142 and so on up to 3997 ms. The post at 4568 ms finds index 7 not below length 7, and the
     * chain ends there.
     */
    private void animateStep(LinearLayout[] layouts, ProgressView[] progressViews, int index, long delay) {
        getHandler().postDelayed(() -> {
            // The bound uses layouts.length, so progressViews needs at least as many entries as
            // layouts.
            if (layouts != null && progressViews != null && layouts.length > index) {
                layouts[index].setVisibility(View.VISIBLE);
                progressViews[index].setVisibility(View.GONE);
                animateStep(layouts, progressViews, index + 1, delay);
            }
        }, delay);
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        loadCpuAdList(listView);
        setupAnimationSteps();
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
