/*
 * Shows this month's and today's Wi-Fi traffic once the app holds usage-access permission, next to
 * native and list ads. initData checks the permission first. If it is granted, the stats are read
 * at once; if not, a dialog offers to open the system usage-access settings. The result comes back
 * to onActivityResult under requestCode, which checks again and either fills in the stats or shows
 * a hint toast. Below Android M the check passes, but showFlowStats finishes the activity.
 */
package com.fenvedor.app.ui.activity;

import android.app.AppOpsManager;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.widget.layout.SettingBar;

import app.ads.nativead.NativeAdManager;
import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;
import app.support.NetworkTrafficStats;
import app.util.Logger;
import base.CommonDialog;
import base.style.DialogStyles;

public final class FlowControlActivity extends MyActivity {

    /**
     * Marks the settings launch so onActivityResult can tell its result from others.
     */
    public final int requestCode = 2001;

    /**
     * Stays null until showFlowStats builds it from the system NetworkStatsManager.
     */
    public NetworkTrafficStats statsHelper;
    public SettingBar signalBar;
    public TextView mobileMonthText, mobileDayText;
    public TextView wifiMonthText, wifiDayText;
    public TextView totalFlowText;


    public FrameLayout adContainer;
    public ListView adListView;

    @Override
    public int getLayoutId() {
        return R.layout.flow_control_activity;
    }

    @Override
    public void initView() {
        signalBar = findViewById(R.id.sb_signal_power);

        mobileMonthText = findViewById(R.id.tv_4g_month_kb);
        mobileDayText = findViewById(R.id.tv_4g_day_kb);

        wifiMonthText = findViewById(R.id.tv_wifi_month_kb);
        wifiDayText = findViewById(R.id.tv_wifi_day_kb);

        totalFlowText = findViewById(R.id.tv_total_flow);

        adContainer = findViewById(R.id.native_ad);
        adListView = findViewById(R.id.native_list_view);

    }

    @Override
    public void initData() {

        checkUsageAccess();

        // Ads load after checkUsageAccess returns, whichever branch it took.
        setAdEnabled(true);
        loadCpuAdList(adListView);
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdC);
    }

    public void checkUsageAccess() {
        boolean hasPermission = hasUsageAccess();
        Logger.logError("hasPermissionToReadNetworkStats: %s" + hasPermission);
        if (!hasPermission) {
            showUsageAccessDialog();
        } else {
            showFlowStats();
        }
    }

    // 弹窗引导用户开启使用情况访问权限
    private void showUsageAccessDialog() {
        new CommonDialog.DialogBuilder<>(FlowControlActivity.this)
                .setLayout(R.layout.flow_control_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.bt_flow_cancel, (CommonDialog.OnClickListener<TextView>) (dialog, view) -> {
                    showPermissionHint();
                    dialog.dismiss();
                })
                .onClick(R.id.bt_flow_ok, (CommonDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                    openUsageAccessSettings();

                })
                .setOnKeyListener((dialog, event) -> {
                    dialog.dismiss();
                    return false;
                })
                .show();
    }

    private void showPermissionHint() {
        toast("需要授予权限才可以获取流量信息哦!");
    }

    private void openUsageAccessSettings() {
        // The result arrives whatever the user did in settings, so access is checked again in
        // onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
    }

    private boolean hasUsageAccess() {
        // Versions before M count as permitted, and showFlowStats then closes the screen on them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so default, ignored or errored modes all read as no access.
        int mode = appOpsManager.checkOpNoThrow(
                "android:get_usage_stats",
                android.os.Process.myUid(),
                getPackageName()
        );
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private void showFlowStats() {
        NetworkStatsManager statsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        } else {
            finish();
            return;
        }
        statsHelper = new NetworkTrafficStats(statsManager);


        signalBar.setRightText("当前正在使用：WiFi");

        // 获取WiFi流量
        long wifiMonth = statsHelper.getWifiTotalThisMonth(getContext());
        long wifiDay = statsHelper.getWifiTotalToday(getContext());
        // Raw byte counts go through formatBytes, and the month value is reused for the total
        // view.
        wifiMonthText.setText(formatBytes(wifiMonth));
        wifiDayText.setText(formatBytes(wifiDay));

        // 显示总流量
        totalFlowText.setText(formatBytes(wifiMonth));
    }

    private String formatBytes(long bytes) {
        // Picks a readable unit by size, e.g. 1500000 bytes shows in megabytes rather than as a
        // raw count.
        return Formatter.formatFileSize(getContext(), bytes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes go only to the superclass.
        if (requestCode == this.requestCode) {
            if (hasUsageAccess()) {
                showFlowStats();
            } else {
                showPermissionHint();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the close event before the default back handling runs.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_data_detection_finish_close));
        super.onBackPressed();
    }
}
