package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ads.manager.AdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.ad.reward.RewardAdManager;
import com.wifi.app.analytics.EventLogger;
import com.fenvedor.app.base.BaseFragment;
import app.support.SoftKeyboardWatcher;
import modules.core.app.state.AppState;
import modules.core.app.state.ExitChecker;
import app.home.fragment.AdvancedFragment;
import app.home.fragment.HomeFragment;
import app.home.fragment.NewsTabFragment;
import app.util.PrivacyDialogs;
import base.CommonDialog;
import modules.core.base.FragmentPagesAdapter;
import base.style.DialogStyles;

/**
 * 应用主页
 */
public final class HomeActivity extends MyActivity implements SoftKeyboardWatcher.Listener, BottomNavigationView.OnNavigationItemSelectedListener {
    public static final int REQUEST_SETTINGS_RETURN = 1011;
    /**
     * 悬浮框的申请码
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 1012;
    /**
     * 主页 Activity 存储实例
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * 标志位
     */
    public boolean exitAdPending = true;

    public ViewPager viewPager;
    public BottomNavigationView bottomNavigation;

    public FragmentPagesAdapter<BaseFragment> pageAdapter;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        bottomNavigation = findViewById(R.id.bv_home_navigation);
        // Keep the icons' own colors instead of tinting them
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        SoftKeyboardWatcher.attach(this).setListener(this);

        Intent data = getIntent();
        if (data != null) {
            String from = data.getStringExtra("from");
            if ("notification".equals(from)) {
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_notification));
            } else if ("pop".equals(from)) {
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_app_out_popup_enter));
            } else {
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_icon_click));
            }
        }
        if (AdManager.initialized) {
            checkOverlayPermission(this);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData() {
        pageAdapter = new FragmentPagesAdapter<>(this);
        pageAdapter.addFragment(NewsTabFragment.newInstance());
        pageAdapter.addFragment(HomeFragment.newInstance());
        pageAdapter.addFragment(AdvancedFragment.newInstance());
        pageAdapter.setCacheEnabled(true);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(1);
        bottomNavigation.setSelectedItemId(R.id.menu_home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    public void onDestroy() {
        viewPager.setAdapter(null);
        bottomNavigation.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pageAdapter.getKeyHandler().handleKeyDown(keyCode, event)) {
            // 拦截事件传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (exitAdPending) {
            exitAdPending = false;
            if ("v".equals(AdManager.adTypeG)) {
                RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdG, 6002);
            } else if ("i".equals(AdManager.adTypeG)) {
                InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdG, 6002);
            }
        } else {
            if (ExitChecker.canExit()) {
                moveTaskToBack(false);
                runDelayed(() -> {
                    AppState.getInstance().release();
                    NativeAdManager.getInstance().destroy();
                    InterstitialManager.getInstance().release();
                }, 300);
            } else {
                showToast(R.string.home_exit_hint);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            boolean hasPermission = (am != null) && (checkCallingOrSelfPermission(android.Manifest.permission
                                                                                      .REORDER_TASKS) == PackageManager.PERMISSION_GRANTED);

            if (hasPermission) {
                am.moveTaskToFront(getTaskId(), 0);
            } else {
                finish();
            }
        } catch (Throwable e) {
            finish();
        }
    }

    public void checkOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                showOverlayPermissionDialog(activity);
            }
        }
    }

    private void showOverlayPermissionDialog(Activity activity) {
        new CommonDialog.DialogBuilder<>(activity).setLayout(R.layout.sys_alert_dialog)
            .setStyle(DialogStyles.DEFAULT_STYLE).setGravity(Gravity.CENTER)
            .onClick(R.id.bt_flow_cancel, (dialog, v) -> dialog.dismiss())
            .onClick(R.id.bt_flow_ok, (dialog, v) -> {
                dialog.dismiss();
                requestOverlayPermission(activity);
            }).show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        bottomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_found:
                viewPager.setCurrentItem(0);
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_tab_news_click));
                return true;
            case R.id.menu_home:
                viewPager.setCurrentItem(1);
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_itab_click));
                return true;
            case R.id.home_message:
                viewPager.setCurrentItem(2);
                EventLogger.logEvent(getActivity(), getResources().getString(R.string.event_tab_advanced_click));
                return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS_RETURN) {
            PrivacyDialogs.showHomeGuideDialog(this);
        }
    }
}
