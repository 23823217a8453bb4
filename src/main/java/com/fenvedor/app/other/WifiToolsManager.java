/*
 * Keeps a shared, static list of nearby Wi-Fi networks built from the platform's scan results, and
 * drives connecting to and forgetting saved networks. The nested broadcast receiver turns Wi-Fi
 * system broadcasts into calls that rebuild that list, mark the connected or connecting entry,
 * move it to the front, and report state codes to two registered listeners. Connection requests go
 * through connectWifi. On Android Q and later it hands the network to WifiConnector; below Q it
 * builds, saves and enables a WifiConfiguration, asking for a password when needed. The
 * configuration last passed to connectConfiguration is remembered so that an authentication error
 * or a failed connection can remove it again. setAppContext must be called before the list, lookup
 * or connection helpers, since they read the static context.
 */
package com.fenvedor.app.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.fenvedor.app.R;

import app.api.bean.WifiBean;
import app.support.WifiConnector;
import app.support.WifiConstants;
import com.fenvedor.app.ui.dialog.ResultPresenter;
import com.fenvedor.app.ui.listener.WifiListener;
import com.wifi.app.analytics.EventLogger;
import app.util.PrivacyDialogs;
import app.util.Logger;
import base.CommonDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * All members are static, so the list, listeners, context and last configuration form one shared
 * state for the whole process, read and written by both the receiver and the public helpers.
 */
public class WifiToolsManager {
    /**
     * Mutated in place and never reassigned: buildWifiList clears and refills it,
     * updateConnectState reorders it, and listeners receive this same instance, so a list they
     * hold changes with every rebuild.
     */
    public static final List<WifiBean> wifiList = new ArrayList<>();
    /**
     * Set by connectConfiguration before it tries to connect; forgetMatchingNetwork and
     * forgetCurrentNetwork read it to remove that network after an authentication error or a
     * failed connection, and nothing resets it to null afterwards.
     */
    public static WifiConfiguration currentConfig = null;

    /**
     * Read by buildWifiList, scanWifi, findConfiguration, connectConfiguration,
     * forgetMatchingNetwork and both password dialogs, so setAppContext has to run before any of
     * them.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;


    /**
     * Receives list changes, connection-state codes (including authenticating, obtaining IP and
     * failed) and supplicant errors; may be null, and every call site checks it.
     */
    public static WifiListener wifiListener;

    /**
     * Holds whatever state was last passed to updateConnectState; scanWifi passes it back in, so a
     * rescan keeps the last mark, and any value other than 1, including the initial 0, marks a
     * match as 正在连接....
     */
    public static int connectState; //1：已连接，2：正在连接

    /**
     * Only told about list changes, never about state codes or supplicant errors; may be null.
     */
    public static WifiListener.WifiStateListener wifiStateListener;

    // WIFI 接收广播
    public static class WifiBroadcastReceiver extends BroadcastReceiver {
        /**
         * Maps the intent action to a local sign code and runs one branch per code; an action
         * matching none of the five cases leaves sign at -1, so nothing past the log line runs.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Logger.logInfo("action: %s" + action);
            // 用不同的值来标识每一种广播类型
            int SUPPLICANT_STATE_CHANGED_ACTION = 0;            //wifi连接请求的状态改变
            int WIFI_STATE_CHANGED_ACTION = 1;                //wifi开关的打开与关闭
            int NETWORK_STATE_CHANGED_ACTION = 2;            //连接网络的改变，连接上或断开
            int SCAN_RESULTS_AVAILABLE_ACTION = 3;            //扫描网络结果
            int NETWORK_CONNECT_CHANGED_ACTION = 4;
            //用来储存action标记；
            int sign = -1;
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    sign = WIFI_STATE_CHANGED_ACTION;
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    sign = NETWORK_STATE_CHANGED_ACTION;
                    break;
                // A custom action string rather than a platform constant; its branch only logs.
                case "connected":
                    sign = NETWORK_CONNECT_CHANGED_ACTION;
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    sign = SUPPLICANT_STATE_CHANGED_ACTION;
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    sign = SCAN_RESULTS_AVAILABLE_ACTION;
                    break;
            }
            if (sign == SUPPLICANT_STATE_CHANGED_ACTION) {
                // The default of -1 applies when the extra is absent, so only an explicit
                // authentication error goes further.
                int supl_err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                if (supl_err == WifiManager.ERROR_AUTHENTICATING) {
                    // The listener is told only when a list entry matched the last configuration
                    // and that configuration was removed; with no match the error is dropped
                    // silently.
                    if (forgetMatchingNetwork()) {
                        if (getWifiListener() != null) {
                            getWifiListener().onSupplicantError();
                        }
                    }
                }
            } else if (sign == WIFI_STATE_CHANGED_ACTION) {
                // A missing extra yields 0, the platform value of WIFI_STATE_DISABLING, so it is
                // logged as disabling.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Logger.logDebug("正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Logger.logDebug("已经关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Logger.logDebug("正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED: //已经打开
                        // Starts a scan, skipping the enable step because isWifiEnabled already
                        // reports on; the lists built below come from the results held at this
                        // moment, and fresh ones arrive later through the scan-results broadcast.
                        enableWifiAndScan(context);
                        Logger.logDebug("已经打开");
                        if (getWifiListener() != null) {
                            // Each buildWifiList call clears and refills the same shared list, so
                            // both listeners end up holding the same object.
                            getWifiListener().onWifiListChanged(buildWifiList());
                        }
                        if (getWifiStateListener() != null) {
                            getWifiStateListener().onWifiListChanged(buildWifiList());
                        }
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Logger.logDebug("未知状态");
                        break;
                }
            } else if (sign == SCAN_RESULTS_AVAILABLE_ACTION) {
                Logger.logDebug("网络列表变化了");
                // scanWifi rebuilds the list and, when connection info is available, marks the
                // connected entry and already notifies both listeners; the calls below notify them
                // a second time.
                scanWifi();
                if (getWifiListener() != null) {
                    getWifiListener().onWifiListChanged(wifiList);
                }
                if (getWifiStateListener() != null) {
                    getWifiStateListener().onWifiListChanged(wifiList);
                }
            } else if (sign == NETWORK_STATE_CHANGED_ACTION) {
                // A null extra ends handling without touching the list or the listeners.
                NetworkInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (wifiInfo == null) {
                    return;
                }
                NetworkInfo.State state = wifiInfo.getState();
                if (NetworkInfo.State.DISCONNECTED == state) {
                    Logger.logDebug("wifi没连接上");
                    // Only resets every entry's state to 未连接; the previously connected entry stays
                    // wherever it was in the list.
                    clearConnectState();
                    if (getWifiListener() != null) {
                        getWifiListener().onConnectStateChanged(WifiConstants.CODE_DISCONNECTED);
                        getWifiListener().onWifiListChanged(wifiList);
                    }
                    if (getWifiStateListener() != null) {
                        getWifiStateListener().onWifiListChanged(wifiList);
                    }
                } else if (NetworkInfo.State.CONNECTED == state) {
                    Logger.logDebug("wifi连接上了");
                    WifiInfo connectionInfo = getConnectionInfo(context);
                    // getSSID gives the name wrapped in double quotes for a normal UTF-8 SSID, the
                    // form updateConnectState compares against; state 1 marks the match 已连接 and
                    // moves it to index 0.
                    updateConnectState(connectionInfo.getSSID(), 1);
                    if (getWifiListener() != null) {
                        getWifiListener().onConnectStateChanged(WifiConstants.CODE_CONNECTED);
                        getWifiListener().onWifiListChanged(wifiList);
                    }
                    if (getWifiStateListener() != null) {
                        getWifiStateListener().onWifiListChanged(wifiList);
                    }
                } else {
                    NetworkInfo.DetailedState detailedState = wifiInfo.getDetailedState();
                    if (detailedState == NetworkInfo.DetailedState.CONNECTING) {
                        WifiInfo connectionInfo = getConnectionInfo(context);
                        // State 2 marks the matching entry 正在连接... and moves it to the front, just
                        // as a completed connection does.
                        updateConnectState(connectionInfo.getSSID(), 2);
                        if (getWifiListener() != null) {
                            getWifiListener().onConnectStateChanged(WifiConstants.CODE_CONNECTING);
                            getWifiListener().onWifiListChanged(wifiList);
                        }
                        if (getWifiStateListener() != null) {
                            getWifiStateListener().onWifiListChanged(wifiList);
                        }
                    } else if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                        // Intermediate stages go only to wifiListener, with no list refresh.
                        if (getWifiListener() != null) {
                            getWifiListener().onConnectStateChanged(WifiConstants.CODE_AUTHENTICATING);
                        }
                    } else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        if (getWifiListener() != null) {
                            getWifiListener().onConnectStateChanged(WifiConstants.CODE_OBTAINING_IP);
                        }
                    } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
                        if (getWifiListener() != null) {
                            getWifiListener().onConnectStateChanged(WifiConstants.CODE_FAILED);
                        }
                        // Removes the configuration last passed to connectConfiguration, so a
                        // failed attempt does not leave it saved; with no such configuration this
                        // does nothing.
                        forgetCurrentNetwork(context);
                    }
                }
            } else if (sign == NETWORK_CONNECT_CHANGED_ACTION) {
                Logger.logDebug("网络列表变化了");
            }
        }
    }

    /**
     * Returns true for the first list entry whose name, wrapped in double quotes, equals the SSID
     * of the last connected configuration, after removing that configuration through
     * forgetCurrentNetwork; an empty list or a null currentConfig gives false. An entry named Cafe
     * yields "Cafe", which matches a configuration whose SSID field holds "Cafe".
     */
    public static boolean forgetMatchingNetwork() {
        for (int i = 0; i < wifiList.size(); i++) {
            WifiBean item = wifiList.get(i);
            WifiConfiguration currentConfig = WifiToolsManager.getCurrentConfig();
            if (item == null || currentConfig == null) {
                continue;
            }
            // 配置中的 SSID 带有双引号
            String targetSsid = "\"" + item.getWifiName() + "\"";
            if (currentConfig.SSID.equals(targetSsid)) {
                // Uses the static appContext, so setAppContext must have run before a supplicant
                // error arrives.
                forgetCurrentNetwork(appContext);
                return true;
            }
        }
        return false;
    }

    public static WifiListener getWifiListener() {
        return wifiListener;
    }

    public static WifiListener.WifiStateListener getWifiStateListener() {
        return wifiStateListener;
    }

    // 扫描WiFi
    public static void scanWifi() {
        // Rebuilds the shared list from the latest scan results, then re-marks the connected
        // network with the stored connectState rather than a fresh reading, and notifies both
        // listeners; when getConnectionInfo returns null the list is rebuilt but no listener is
        // told.
        Logger.logError("beginScanWifi");
        buildWifiList();
        WifiInfo wifiInfo = getConnectionInfo(appContext);
        //判断当前手机是否有连上Wifi
        if (wifiInfo != null) {
            updateConnectState(wifiInfo.getSSID(), connectState);
            if (getWifiListener() != null) {
                getWifiListener().onWifiListChanged(wifiList);
            }
            if (getWifiStateListener() != null) {
                getWifiStateListener().onWifiListChanged(wifiList);
            }
        }
    }


    /**
     * 是否包含子符串
     */
    public static boolean containsText(String text, String part) {
        // An empty text gives false even when part is also empty.
        if (text.isEmpty()) {
            return false;
        }
        // A null part makes contains throw NullPointerException, and a null text fails earlier on
        // isEmpty.
        return text.contains(part);
    }

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public static void setAppContext(Context context) {
        // Only the reference is stored; later Wi-Fi lookups call getApplicationContext on it, and
        // the dialogs read their strings from it.
        WifiToolsManager.appContext = context;
    }

    public static void setWifiListener(WifiListener listener) {
        WifiToolsManager.wifiListener = listener;
    }

    /**
     * 设置监听器
     *
     * @param listener {@link WifiListener.WifiStateListener}
     */
    public static void setWifiStateListener(WifiListener.WifiStateListener listener) {
        WifiToolsManager.wifiStateListener = listener;
    }

    /*打开或关闭状态*/
    public static boolean isWifiEnabled(Context context) {
        // Reads the radio switch state only; it says nothing about whether a network is connected.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    //开启wifi
    public static void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        if (!isWifiEnabled) {
            // Called only when Wi-Fi is off, so an already enabled radio is not toggled; the
            // boolean result is not checked.
            wifiManager.setWifiEnabled(true);
        }
    }

    //默认开启wifi并且搜索
    public static void enableWifiAndScan(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        if (!isWifiEnabled) {
            wifiManager.setWifiEnabled(true);
        }
        // startScan runs whether or not enabling was needed; results arrive asynchronously through
        // SCAN_RESULTS_AVAILABLE_ACTION, which the receiver turns into a list rebuild.
        wifiManager.startScan();// 开始扫描操作
    }

    /*关闭wifi*/
    public static void disableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        // Mirror of enableWifi: switches off only when currently on.
        if (isWifiEnabled) {
            wifiManager.setWifiEnabled(false);
        }
    }

    //手机网络连接状态
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Legacy per-type lookup for TYPE_WIFI; isConnected is true only for an established link,
        // not while connecting.
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    //获取当前wifi信息
    public static WifiInfo getCurrentWifiInfo(Context context) {
        //获取WifiManager
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Same lookup as getConnectionInfo below, which additionally fails fast through
        // requireNonNull when the service is missing.
        return wifiManager.getConnectionInfo();
    }

    //安全类型，如OPEN、WPA/WPA2
    public static String getSecurityType(String capabilities) {
        // WEP is tested first, so capabilities naming both WEP and WPA yield WEP, and empty
        // capabilities yield OPEN here while getCipherType maps the same input to
        // WIFI_CIPHER_INVALID. [WPA2-PSK-CCMP][ESS] contains WPA and gives WPA/WPA2.
        if (containsText(capabilities, "WEP")) {
            return "WEP";
        } else if (containsText(capabilities, "WPA") || containsText(capabilities, "WPA2") || containsText(capabilities, "WPS")) {
            return "WPA/WPA2";
        } else {
            return "OPEN";
        }
    }


    /**
     * Substring match on each bean's name, skipping empty names: with a bean named HomeNet_5G,
     * searching for HomeNet gives true, and an empty wifiName matches any non-empty name.
     */
    public static boolean containsWifiName(List<WifiBean> list, String wifiName) {
        for (WifiBean wifiBean : list) {
            if (!wifiBean.getWifiName().isEmpty() && wifiBean.getWifiName().contains(wifiName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接指定WiFi
     *
     * @param wifiBean 要连接的WiFi
     */
    public static void connectWifi(WifiBean wifiBean, Activity activity) {
        // Only entries marked 未连接 or 已连接 are acted on, so an entry showing 正在连接... ignores the
        // request. Open networks connect at once and secured ones get a password dialog; on Q and
        // later WifiConnector takes both cases and saved configurations are not consulted.
        if (wifiBean == null) {
            return;
        }
        if (wifiBean.getState().equals("未连接") || wifiBean.getState().equals("已连接")) {
            if (getCipherType(wifiBean.getCapabilities()) == WifiCipherType.WIFI_CIPHER_NO_PASS) {
                //无密码直接连接
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    WifiConnector.connectWifi(activity, wifiBean);
                } else {
                    WifiConfiguration wifiConfiguration = findConfiguration(wifiBean.getWifiName());
                    if (wifiConfiguration == null) {
                        // A new open configuration, which connectConfiguration adds, saves,
                        // enables and records as currentConfig.
                        connectConfiguration(createConfiguration(wifiBean.getWifiName(), null, WifiCipherType.WIFI_CIPHER_NO_PASS));
                        return;
                    }
                    connectConfiguration(wifiConfiguration);
                }
            } else {
                //有密码弹框连接
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    showPasswordAndSave(wifiBean, activity);
                } else {
                    // Below Q a configuration saved earlier under this SSID is reused, so no
                    // password is asked for it.
                    WifiConfiguration wifiConfiguration = findConfiguration(wifiBean.getWifiName());
                    if (wifiConfiguration == null) {
                        showPasswordDialog(wifiBean, activity);
                        return;
                    }
                    connectConfiguration(wifiConfiguration);
                }
            }
        }
    }

    /**
     * 输入WiFi密码并添加
     */

    public static void showPasswordAndSave(WifiBean wifiBean, Activity activity) {
        // Used on Android Q and later: the typed password is trimmed and stored on the bean, then
        // WifiConnector receives the bean and an analytics event is logged. onConfirm itself does
        // not dismiss the dialog, and onCancel has no body.
        if (wifiBean == null) {
            return;
        }

        // Labels are read from appContext, so it must be set even though the dialog is built on
        // the activity.
        new ResultPresenter.Builder(activity)
                .setTitle(wifiBean.getWifiName())
                .setText(wifiBean.getCapabilities())
                .setHint(appContext.getString(R.string.common_input_wifi_pwd))
                .setPositiveText(appContext.getString(R.string.common_confirm))
                .setNegativeText(appContext.getString(R.string.common_cancel))
                .setCallback(new ResultPresenter.InputCallback() {

                    @Override
                    public void onConfirm(CommonDialog dialog, String inputText) {
                        wifiBean.setPass(inputText.trim());
                        WifiConnector.connectWifi(activity, wifiBean);
                        EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_wifi_connection_list_more_password_connection));
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
    }

    /**
     * 没有添加的wifi
     * 输入密码后根据WifiCipherType类型连接指定WiFi
     *
     * @param wifiBean 要连接的WiFi
     * @param activity 当前界面
     */
    public static void showPasswordDialog(WifiBean wifiBean, Activity activity) {
        // Below-Q path for a secured network with no saved configuration when the dialog opened.
        if (wifiBean == null) {
            return;
        }
        new ResultPresenter.Builder(activity)
                .setTitle(wifiBean.getWifiName())
                .setText(wifiBean.getCapabilities())
                .setHint(appContext.getString(R.string.common_input_wifi_pwd))
                .setPositiveText(appContext.getString(R.string.common_confirm))
                .setNegativeText(appContext.getString(R.string.common_cancel))
                .setCallback(new ResultPresenter.InputCallback() {
                    @Override
                    public void onConfirm(CommonDialog dialog, String inputText) {
                        // The saved configuration is looked up again at confirm time; if one
                        // exists by now it is used and the typed password is ignored.
                        WifiConfiguration wifiConfiguration = findConfiguration(wifiBean.getWifiName());
                        // Shown before the attempt whatever its outcome; a successful attempt
                        // shows it once more below.
                        PrivacyDialogs.showNetworkChangeDialog(activity);
                        if (wifiConfiguration != null) {
                            // The dialog is dismissed only when connectConfiguration reports
                            // success, so after a failure it stays open for another try.
                            if (connectConfiguration(wifiConfiguration)) {
                                dialog.dismiss();
                                PrivacyDialogs.showNetworkChangeDialog(activity);
                            }
                        } else {
                            // The trimmed password is wrapped in quotes by createConfiguration for
                            // the WEP and WPA types, with the type taken from the scan
                            // capabilities.
                            WifiConfiguration wifiCfg = createConfiguration(wifiBean.getWifiName(), inputText.trim(), getCipherType(wifiBean.getCapabilities()));
                            if (connectConfiguration(wifiCfg)) {
                                dialog.dismiss();
                                PrivacyDialogs.showNetworkChangeDialog(activity);
                            }
                        }
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
    }

    // 将 ScanResult 转换为 WifiBean
    public static List<WifiBean> buildWifiList() {
        // Rebuilds the shared list from scratch on every call; every bean starts as 未连接, so any
        // connected mark is lost until updateConnectState runs again.
        Logger.logError("sortScaResult");
        // Drops empty SSIDs and keeps only the first result per SSID in scan order, so a network
        // heard through several access points appears once.
        List<ScanResult> results = removeDuplicateResults(getScanResults(appContext));
        wifiList.clear();
        if (!isCollectionEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                WifiBean bean = new WifiBean();
                bean.setWifiName(results.get(i).SSID);
                bean.setState("未连接");
                bean.setCapabilities(results.get(i).capabilities);
                // Raw dBm becomes a bucket from 1, strongest, to 4; see getSignalLevel.
                bean.setLevel(getSignalLevel(results.get(i).level));
                // Must follow setState, since needsPassword consults saved configurations only for
                // beans marked 未连接 or 已连接; this costs one configured-networks query per secured
                // network.
                bean.setLock(needsPassword(bean));
                wifiList.add(bean);
            }
        }
        // Returns the shared list itself, not a copy.
        return wifiList;
    }

    //连接配置
    public static boolean connectConfiguration(WifiConfiguration wifiConfiguration) {
        // Recorded before any platform call, so even a failed attempt becomes the configuration
        // that later failure handling removes.
        currentConfig = wifiConfiguration;
        WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //当前设备的Wifi连接信息，如IP、Mac地址等
        WifiInfo currentNetWorkInfo = wifiManager.getConnectionInfo();
        //目前已经知道当前连接了，我要连接别的网络了，所以首先断开当前的网络
        if (currentNetWorkInfo != null) {
            // Disables the currently connected network before switching to the target.
            wifiManager.disableNetwork(currentNetWorkInfo.getNetworkId());
        }

        boolean result = false;
        // A networkId of 0 or above is an already saved network; a new configuration has -1.
        if (wifiConfiguration.networkId >= 0) {
            //连接的网络已经存在，所以直接连接存在的网络
            result = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
            // enableNetwork with true also asks the system to disable other networks so this one
            // is tried; updateNetwork then pushes the configuration back, and its result does not
            // affect the return value.
            wifiManager.updateNetwork(wifiConfiguration);
        } else {
            //网络不存在
            int addNetworkId = wifiManager.addNetwork(wifiConfiguration);
            // addNetwork returns -1 on failure, which leaves result false and nothing is saved or
            // enabled; 0 is a valid id.
            if (addNetworkId >= 0) {
                // Persists the new entry before enabling it; the return value is that of
                // enableNetwork, not of the save.
                wifiManager.saveConfiguration();
                result = wifiManager.enableNetwork(addNetworkId, true);
            }
        }
        return result;
    }

    //创建配置项
    public static WifiConfiguration createConfiguration(String SSID, String Password, WifiCipherType authType) {
        // Builds a configuration not yet added to the system, so its networkId stays -1 and
        // connectConfiguration takes the add branch. SSID and key are wrapped in double quotes:
        // SSID MyNet with WPA password secret123 gives SSID "MyNet" and preSharedKey "secret123".
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // Clearing every bit set first means only the bits set below for the chosen type are
        // present.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = '"' + SSID + '"';
        if (authType == WifiCipherType.WIFI_CIPHER_NO_PASS) {
            // KeyMgmt.NONE is an open network. Password is read only
            // in the WEP and WPA branches. INVALID sets nothing beyond the SSID.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (authType == WifiCipherType.WIFI_CIPHER_WEP) {
            // The WEP key goes in slot 0, matching the wepTxKeyIndex of 0 set at the end of this
            // branch.
            wifiConfig.wepKeys[0] = '"' + Password + '"';
            // hiddenSSID makes the system probe for the name directly, so networks that do not
            // broadcast their SSID can also be joined.
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        if (authType == WifiCipherType.WIFI_CIPHER_WPA) {
            // WPA personal: key management WPA_PSK with both TKIP and CCMP allowed as group and
            // pairwise ciphers.
            wifiConfig.preSharedKey = '"' + Password + '"';
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    public static WifiConfiguration getCurrentConfig() {
        return currentConfig;
    }

    //查找配置
    @SuppressLint("MissingPermission")
    public static WifiConfiguration findConfiguration(String SSID) {
        // Matches on the quoted SSID because saved configurations store it with quotes, so a
        // lookup for Cafe compares against "Cafe"; returns the first match, or null when the saved
        // list is null, empty or has no match.
        WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        //已经配置的wifi网络
        @SuppressLint("MissingPermission") List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (!isCollectionEmpty(list)) {
            for (WifiConfiguration config : list) {
                if (config.SSID.equals('"' + SSID + '"')) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * True when the user must type a password: null beans and beans in any state other than 未连接 or
     * 已连接 count as locked, open networks never do, and secured networks do only while no saved
     * configuration exists for their SSID. Empty capabilities give WIFI_CIPHER_INVALID, which is
     * treated as secured.
     */
    public static boolean needsPassword(WifiBean wifiBean) {
        if (wifiBean == null) return true;
        if (wifiBean.getState().equals("未连接") || wifiBean.getState().equals("已连接")) {
            if (getCipherType(wifiBean.getCapabilities()) == WifiCipherType.WIFI_CIPHER_NO_PASS) {
                return false; //无密码
            } else {
                if (findConfiguration(wifiBean.getWifiName()) != null) {
                    return false; //已经添加过，直接
                } else {
                    return true; //没有添加的，要输入密码
                }
            }
        }
        return true;
    }

    /**
     * Exact, case-sensitive SSID comparison; results with empty or null SSIDs never match.
     */
    public static boolean containsSsid(List<ScanResult> results, String ssid) {
        for (ScanResult result : results) {
            if (!TextUtils.isEmpty(result.SSID) && result.SSID.equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each result is checked against the growing output list: scan results A, B, A and one with an
     * empty SSID give A, B, keeping the first A whatever its signal.
     */
    public static List<ScanResult> removeDuplicateResults(List<ScanResult> results) {
        List<ScanResult> uniqueResults = new ArrayList<>();
        for (ScanResult result : results) {
            // Ensure the SSID is not empty or null
            if (!TextUtils.isEmpty(result.SSID) && !containsSsid(uniqueResults, result.SSID)) {
                uniqueResults.add(result);
            }
        }
        return uniqueResults;
    }

    /**
     * 获取已经配置的WiFi列表
     *
     * @param context 上下文
     * @return 当前已经配置的WiFi列表
     */
    @SuppressLint("MissingPermission")
    public static List getConfiguredNetworks(Context context) {
        // Raw List of saved configurations; requireNonNull throws at once when the Wi-Fi service
        // is missing.
        WifiManager wifiManager = (WifiManager) Objects.requireNonNull(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * 获取可用的WiFi热点列表
     *
     * @param context 上下文
     * @return 当前网络可用的WiFi列表
     */
    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) Objects.requireNonNull(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // Returns the results of the last completed scan; it does not start a new one.
        return wifiManager.getScanResults();
    }

    /**
     * 获取当前连接的WiFi信息
     *
     * @param context 上下文
     * @return 连接的WiFi信息
     */
    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) Objects.requireNonNull(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        return wifiManager.getConnectionInfo();
    }


    /**
     * state follows connectState: 1 marks the matching entry 已连接, anything else 正在连接.... connectState
     * is updated even when the list is empty and the method returns early.
     */
    public static void updateConnectState(String ssid, int state) {
        // Every entry is reset to 未连接 and the list is sorted by WifiBean's own ordering before the
        // search; the first entry whose quoted name equals ssid is copied into a fresh bean
        // carrying only level, name, capabilities and the new state. A sorted list A, B, C with
        // ssid "B" and state 1 becomes B (已连接), A, C.
        WifiBean wifiBean = new WifiBean();
        connectState = state;
        if (isCollectionEmpty(wifiList)) return;
        for (int j = 0; j < wifiList.size(); j++) {
            wifiList.get(j).setState("未连接");
        }
        Collections.sort(wifiList);
        int index = -1;
        for (int j = 0; j < wifiList.size(); j++) {
            WifiBean item = wifiList.get(j);
            // index == -1 keeps only the first match when names repeat.
            if (index == -1 && (('"' + item.getWifiName() + '"').equals(ssid))) {
                wifiBean.setLevel(item.getLevel());
                wifiBean.setWifiName(item.getWifiName());
                wifiBean.setCapabilities(item.getCapabilities());
                if (state == 1) {
                    wifiBean.setState("已连接");
                } else {
                    wifiBean.setState("正在连接...");
                }
                index = j;
            }
        }
        // With no match the list stays sorted and every entry reads 未连接.
        if (index != -1) {
            wifiList.remove(index);
            wifiList.add(0, wifiBean); //将已经连接的wifi信息放到列表第一条
        }
    }

    /**
     * Leaves the order untouched, unlike updateConnectState, which re-sorts.
     */
    public static void clearConnectState() {
        if (wifiList.size() > 0) {
            for (int i = 0; i < wifiList.size(); i++) {
                wifiList.get(i).setState("未连接");
            }
        }
    }

    /**
     * Compares against the quoted SSID from getConnectionInfo. For one match at index i, inserting
     * at 0 shifts that entry to i + 1, which the removal then deletes: A, B, C with B connected
     * becomes B, A, C. The moved bean is the same object as in the caller's list, so it is marked
     * 已连接 there too.
     */
    public static void sortConnectedFirst(Context context, List<WifiBean> scanResultList) {
        WifiInfo wifiInfo = getConnectionInfo(context);
        List<WifiBean> resultList = new ArrayList<>(scanResultList);
        // 1. 同步当前连接的Wifi是否在扫描的wifi列表中，即是否能被扫描到，
        // 2. 如果存在则把他记录下来，
        // 3.将记录搬到scanResultList列表中的第一条，并移除原来列表中对应的那一条。
        for (int i = 0; i < scanResultList.size(); i++) {
            //current network
            if (('"' + scanResultList.get(i).getWifiName() + '"').equals(wifiInfo.getSSID())) {
                //将自己放进列表第一条
                resultList.add(0, scanResultList.get(i));
                //将原本的wifi移除
                resultList.remove(i + 1);
                resultList.get(0).setState("已连接");
            }
        }
        // Writes the reordered copy back, so the caller keeps its own list reference.
        scanResultList.clear(); // 清空原列表
        scanResultList.addAll(resultList); // 添加排序后的结果
    }

    //移除指定SSID的已配置网络
    @SuppressLint("MissingPermission")
    public static void removeNetworksBySsid(WifiManager wifiManager, String ssid) {
        // ssid must carry the surrounding quotes, as configuration SSIDs do; every saved
        // configuration with that SSID is removed, with a save after each removal.
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : configurations) {
            if (config.SSID.equals(ssid)) {
                wifiManager.removeNetwork(config.networkId);
                wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * Disconnects and removes the network last passed to connectConfiguration; with none recorded
     * nothing happens, and currentConfig is kept, so a later call acts on the same network again.
     */
    public static void forgetCurrentNetwork(Context context) {
        if (currentConfig != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A positive networkId is removed directly; 0 or -1, the latter from a configuration
            // never added, falls back to removing every saved configuration with the same quoted
            // SSID.
            if (currentConfig.networkId > 0) {
                // 断开当前连接并移除配置
                wifiManager.disconnect();
                wifiManager.removeNetwork(currentConfig.networkId);
                wifiManager.saveConfiguration();
            } else {
                // 根据SSID移除网络
                wifiManager.disconnect();
                removeNetworksBySsid(wifiManager, currentConfig.SSID);
            }
        }
    }

    /**
     * 信号强度转换
     */
    public static int getSignalLevel(int level) {
        // Uses the absolute dBm value: -45 gives 1, -62 gives 2, -80 gives 3 and -95 gives 4; a
        // boundary goes to the weaker bucket, so -50 gives 2.
        if (Math.abs(level) < 50) { //强
            return 1;
        } else if (Math.abs(level) < 75) { //中
            return 2;
        } else if (Math.abs(level) < 90) { //弱
            return 3;
        } else { //很弱
            return 4;
        }
    }

    // 根据安全类型，如OPEN、WPA/WPA2，得到加密方式
    public static WifiCipherType getCipherType(String capabilities) {
        // Null capabilities throw NullPointerException; empty gives WIFI_CIPHER_INVALID, which
        // callers treat like any secured network.
        if (capabilities.isEmpty()) {
            return WifiCipherType.WIFI_CIPHER_INVALID;
        }
        // Same precedence as getSecurityType: WEP wins over WPA, and WPA2 or WPS alone also map to
        // WIFI_CIPHER_WPA.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFI_CIPHER_WEP;
        } else if (capabilities.contains("WPA")
                || capabilities.contains("WPA2")
                || capabilities.contains("WPS")) {
            return WifiCipherType.WIFI_CIPHER_WPA;
        } else {
            return WifiCipherType.WIFI_CIPHER_NO_PASS;
        }
    }

    /**
     * Reads the int as four bytes from the lowest up, little-endian order: 0x0101A8C0 gives
     * 192.168.1.1. Shifts bind tighter than &, and the mask strips the sign bits the arithmetic
     * shift copies into the top byte.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    /**
     * Null-safe: a null collection counts as empty.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * WIFI_CIPHER_INVALID comes only from empty capabilities in getCipherType.
     */
    public enum WifiCipherType {WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NO_PASS, WIFI_CIPHER_INVALID}

}
