/*
 * Shows the Wi-Fi networks held in WifiToolsManager's shared wifiList, sorted with the connected
 * one first, and connects to a tapped network through the manager. The screen registers itself as
 * the manager's WifiStateListener so that later scan results reach onWifiListChanged, and it
 * clears that slot in onDestroy. If Wi-Fi is off, it shows a dialog and loads no list.
 */
package com.fenvedor.app.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.other.WifiToolsManager;
import com.fenvedor.app.ui.listener.WifiListener;

import java.util.List;

import app.adapter.WifiListAdapter;
import app.api.bean.WifiBean;
import app.util.PrivacyDialogs;

/**
 * desc   : WIFI连接页面: the scanned networks, the connected one first, kept current through
 * WifiToolsManager's second listener slot.
 */
public final class WifiConnectActivity extends MyActivity implements WifiListener.WifiStateListener {

    public RecyclerView wifiListView;
    public WifiListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.wifi_connect_activity;
    }

    @Override
    public void initView() {
        wifiListView = findViewById(R.id.rv_wifi_list);
        adapter = new WifiListAdapter(this);
        adapter.setListener((position, wifiBean) -> WifiToolsManager.connectWifi(wifiBean, this));
        wifiListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Both registrations come before the enabled check, so the listener is set even when the
        // dialog shows and the list stays empty.
        WifiToolsManager.setAppContext(getApplicationContext());
        WifiToolsManager.setWifiStateListener(this);
        if (!WifiToolsManager.isWifiEnabled(this)) {
            PrivacyDialogs.showWifiDisabledDialog(this);
            return;
        }
        WifiToolsManager.buildWifiList();
        // The first list is built and sorted right away, so the screen is filled before the scan
        // started below reports anything.
        WifiToolsManager.sortConnectedFirst(this, WifiToolsManager.wifiList);
        adapter.setData(WifiToolsManager.wifiList);
        WifiToolsManager.enableWifiAndScan(this);
    }

    @Override
    public void onWifiListChanged(List<WifiBean> list) {
        adapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        // Clearing the slot before destruction stops later scan results from reaching this
        // screen's adapter.
        WifiToolsManager.setWifiStateListener(null);
        super.onDestroy();
    }
}
