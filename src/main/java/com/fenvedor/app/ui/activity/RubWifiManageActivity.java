/*
 * Lists the devices found on the current network. initData installs an empty adapter, then
 * loadDevices runs an ARP scan on a background task and passes the result back to the main thread,
 * where the count label and the adapter are updated. The page also shows the network name from
 * WifiConstants, a native ad and a content ad list, and its right title button opens a help page
 * in BrowserActivity. checkPermissions requests permissions through XXPermissions and, depending
 * on the callback outcome, either closes the page with a toast or scans again.
 */
package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;
import lib.core.app.annotation.TrackAction;
import lib.core.app.annotation.TrackPage;
import app.adapter.DeviceAdapter;
import app.util.AppContextHolder;
import app.util.TaskScheduler;
import app.support.ArpScanner;
import app.support.WifiConstants;

import java.util.List;

/**
 *    desc   : 蹭wifi页面
 */
public final class RubWifiManageActivity extends MyActivity {
    public TextView deviceCountText;
    public RecyclerView deviceList;
    public TextView wifiNameText;
    /**
     * Assigned in initData before the first scan, because the scan callback writes into this
     * field.
     */
    public DeviceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.rub_wifi_manage_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        BrowserActivity.start(this, "https://www.help-site.example/operation/211.html", "帮助");
    }

    public ListView listView;
    public FrameLayout adContainer;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setAdEnabled(true);
        wifiNameText.setText(WifiConstants.NETWORK_NAME);
        setBarTitle(getIntentString("title"));
        DeviceAdapter deviceAdapter = new DeviceAdapter(getContext());
        // The field must be set before loadDevices runs, since the UI-thread callback calls
        // adapter.setData through it.
        this.adapter = deviceAdapter;
        deviceList.setAdapter(deviceAdapter);

        loadDevices();
        NativeAdManager.getInstance().loadNativeAd(getActivity(), adContainer, AdManager.adIdB);
        loadCpuAdList(listView);

    }

    private void loadDevices() {
        // 在后台线程扫描设备
        TaskScheduler.execute(() -> {
            // A null device list leaves both the label and the list untouched. A non-null list,
            // even an empty one, replaces both.
            ArpScanner.scan(devices -> {
                if (devices != null) {
                    // 切换到主线程更新界面
                    AppContextHolder.runOnUiThread(() -> {
                        // For example, three devices give the label 发现3台设备连接. The update goes
                        // through runOnUiThread because views may only be changed on the main
                        // thread.
                        deviceCountText.setText("发现" + devices.size() + "台设备连接");
                        adapter.setData(devices);
                    });
                }
            });
        });
    }

    @Override
    public void initView() {
        deviceCountText = findViewById(R.id.tv_connect_device_num);
        deviceList = findViewById(R.id.rv_rub_list);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        listView = findViewById(R.id.native_list_view);
        adContainer = findViewById(R.id.native_ad);
    }

    @TrackPage
    @TrackAction
    public static void launch(Context context, String title) {
        final Intent intent = new Intent(context, RubWifiManageActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * With all permissions reported in the first callback, XXPermissions.with is called with the context; with
     * all in the second, the scan is repeated. Otherwise both show a toast and close the page.
     */
    public void checkPermissions(String... permissions) {
        XXPermissions.with(getActivity())
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            XXPermissions.with(getContext());
                        } else {
                            showToast("需要您同意相应权限才能为您提供服务");
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            loadDevices();
                        } else {
                            showToast("需要您同意相应权限才能为您提供服务");
                            finish();
                        }
                    }
                });
    }
}
