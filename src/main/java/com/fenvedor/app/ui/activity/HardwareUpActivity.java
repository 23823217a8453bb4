package com.fenvedor.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.widget.ProgressView;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;

public final class HardwareUpActivity extends MyActivity {
    public LottieAnimationView lottieView;
    public LinearLayout contentLayout;

    public FrameLayout adContainer;
    public ListView adListView;

    private void playAnimation() {
        // lottie动画播放
        lottieView.setAnimation(R.raw.lf30_editor_ifboplfy);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
            }
        });
    }

    private void revealSteps() {
        //关联资源
        LinearLayout stepView1 = findViewById(R.id.end_view1);
        LinearLayout stepView2 = findViewById(R.id.end_view2);
        LinearLayout stepView3 = findViewById(R.id.end_view3);
        LinearLayout stepView4 = findViewById(R.id.end_view4);
        LinearLayout[] stepViews = new LinearLayout[]{stepView1, stepView2, stepView3, stepView4};
        ProgressView progressView1 = findViewById(R.id.progress1);
        ProgressView progressView2 = findViewById(R.id.progress2);
        ProgressView progressView3 = findViewById(R.id.progress3);
        ProgressView progressView4 = findViewById(R.id.progress4);
        ProgressView[] progressViews = new ProgressView[]{progressView1, progressView2, progressView3,
                progressView4};
        revealStepsSequentially(stepViews, progressViews, 0, 500);
    }

    private void revealStepsSequentially(final LinearLayout[] stepViews, final ProgressView[] progressViews,
                                         final int index, long delay) {
        getHandler().postDelayed(() -> {
            if (stepViews != null && progressViews != null && stepViews.length > index) {
                stepViews[index].setVisibility(View.VISIBLE);
                progressViews[index].setVisibility(View.GONE);
                revealStepsSequentially(stepViews, progressViews, index + 1, delay);
            }
        }, delay);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_up_activity;
    }

    @Override
    public void initView() {
        lottieView = findViewById(R.id.hardware_lottie);
        contentLayout = findViewById(R.id.hardware_view_layout);
        adContainer = findViewById(R.id.native_ad);
        adListView = findViewById(R.id.native_list_view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        playAnimation();
        revealSteps();
        loadCpuAdList(adListView);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
    }
}
