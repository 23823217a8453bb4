/*
 * Runs a staged Wi-Fi safety check screen. A Lottie animation gives way to the result layout when
 * it ends, six result rows are revealed one by one through the activity handler, and an ARP scan
 * fills in how many devices were found. initData also loads the optional title and enables ads
 * with a list and a native ad. On Android 6.0 and later it offers to open the overlay permission
 * page when drawing over other apps is not allowed. Three buttons lead on to the speed test,
 * hardware and device management screens.
 */
package com.fenvedor.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.widget.ProgressView;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;
import app.support.ArpScanner;
import app.util.AppContextHolder;
import app.util.TaskScheduler;
import base.CommonDialog;
import base.style.DialogStyles;

/**
 * desc   : WIFI 安全测试页面
 */
public final class WifiSafeActivity extends MyActivity {

    public NestedScrollView scrollContainer;
    public LinearLayout resultLayout;
    public LottieAnimationView scanAnimation;
    /**
     * Set from the "title" string in loadTitle; a null or empty value leaves the default title in
     * place.
     */
    public String title;

    /**
     * 原生广告
     */
    public FrameLayout adContainer;
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.wifi_safe_activity;
    }

    @Override
    public void initView() {
        scrollContainer = findViewById(R.id.scrollView);
        resultLayout = findViewById(R.id.wifi_safe_result_layout);
        adContainer = findViewById(R.id.native_ad);

        listView = findViewById(R.id.native_list_view);

        initScanAnimation();
        // These three ids are the cases handled in onClick.
        setOnClickListener(R.id.wifi_safe_retest_speed, R.id.wifi_safe_up, R.id.wifi_safe_counts);
    }

    @Override
    public void initData() {

        loadTitle();
        animateProgressBars();
        loadDeviceCount();

        loadCpuAdList(listView);
        setAdEnabled(true);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);

        // 检查Android版本是否大于等于6.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查悬浮窗是否已开启
            if (!Settings.canDrawOverlays(this)) {
                // 弹出提示框
                showOverlayDialog();
            }
        }
    }

    /**
     * Asks whether to open the overlay permission page; cancel only dismisses.
     */
    private void showOverlayDialog() {
        new CommonDialog.DialogBuilder<>(this)
                .setLayout(R.layout.sys_alert_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .setGravity(Gravity.CENTER)
                .onClick(R.id.bt_flow_cancel, (dialog, view) -> dialog.dismiss())
                .onClick(R.id.bt_flow_ok, (dialog, view) -> {
                    dialog.dismiss();
                    requestOverlayPermission();
                }).show();
    }

    /**
     * 跳转到悬浮窗权限设置页面
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The package URI makes Settings open the overlay page for this app rather than the full
        // list of apps.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0);


    }

    @SuppressLint("SetTextI18n")
    private void loadDeviceCount() {

        // The scan starts from a TaskScheduler task. Its callback receives the device list, and a
        // null list leaves the count text as it is. The text is set through runOnUiThread so that
        // the TextView is only touched on the UI thread. An empty list gives a count of 0.
        TaskScheduler.execute(() -> {
            ArpScanner.scan(list -> {
                if (list == null) return;
                AppContextHolder.runOnUiThread(() -> ((TextView) findViewById(R.id.tv_conect_num)).setText("发现" + list.size() + "台设备连接"));

            });
        });
    }


    private void initScanAnimation() {

        scanAnimation = findViewById(R.id.wifi_safe_lottie);
        // The image assets and the animation JSON both come from the safe_check assets folder.
        scanAnimation.setImageAssetsFolder("safe_check/images");
        scanAnimation.setAnimation("safe_check/data.json");
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, it is hidden and the results are shown in its place.
                scanAnimation.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void animateProgressBars() {
        LinearLayout[] layouts = {
                findViewById(R.id.end_view1),
                findViewById(R.id.end_view2),
                findViewById(R.id.end_view3),
                findViewById(R.id.end_view4),
                findViewById(R.id.end_view5),
                findViewById(R.id.end_view6)
        };
        ProgressView[] progressViews = {
                findViewById(R.id.progress1),
                findViewById(R.id.progress2),
                findViewById(R.id.progress3),
                findViewById(R.id.progress4),
                findViewById(R.id.progress5),
                findViewById(R.id.progress6)
        };
        // Rows and progress views are paired by index, so both arrays must keep the same order and
        // length. 666 ms is the gap between reveals.
        revealSequentially(layouts, progressViews, 0, 666);
    }

    /**
     * 依次显示检测结果，每项间隔 durationMillis 毫秒
     */
    private void revealSequentially(LinearLayout[] layouts, ProgressView[] progressViews, int index, long durationMillis) {
        // Each call posts one step, and that step schedules the next. With six rows and 666 ms,
        // row 0 appears at 666 ms and row 5 at 3996 ms, and the call for index 6 ends the chain.
        // Only layouts.length is checked, so progressViews must be at least as long.
        getHandler().postDelayed(() -> {
            if (layouts != null && progressViews != null && layouts.length > index) {
                layouts[index].setVisibility(View.VISIBLE);
                // Showing a row hides its matching progress view.
                progressViews[index].setVisibility(View.GONE);
                revealSequentially(layouts, progressViews, index + 1, durationMillis);
            }
        }, durationMillis);
    }

    private void scrollToCenter() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Scrolls by half the screen width horizontally and a full screen height vertically,
        // starting from the current position.
        scrollContainer.scrollBy(width / 2, height);
    }

    private void loadTitle() {
        title = getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each case opens a follow-up screen; any other id is ignored.
        switch (view.getId()) {
            case R.id.wifi_safe_retest_speed:
                startActivity(NetSpeedTestActivity.class);
                break;
            case R.id.wifi_safe_up:
                startActivity(HardwareUpActivity.class);
                break;
            case R.id.wifi_safe_counts:
                startActivity(RubWifiManageActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
