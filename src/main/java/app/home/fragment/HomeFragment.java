package app.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.R;
import com.fenvedor.app.http.response.ArpBean;
import com.fenvedor.app.other.WifiToolsManager;
import com.fenvedor.app.ui.activity.AllResultActivity;
import com.fenvedor.app.ui.activity.FlowControlActivity;
import com.fenvedor.app.ui.activity.HomeActivity;
import com.fenvedor.app.ui.activity.MobilePhoneCleaningActivity;
import com.fenvedor.app.ui.activity.NetSpeedTestActivity;
import com.fenvedor.app.ui.activity.QrCodeActivity;
import com.fenvedor.app.ui.activity.RubWifiManageActivity;
import com.fenvedor.app.ui.activity.WifiConnectActivity;
import com.fenvedor.app.ui.receiver.InstallReceiver;
import com.hjq.permissions.XXPermissions;
import app.ads.manager.AdManager;
import app.feed.adapter.CpuFeedAdapter;
import app.feed.loader.CpuFeedLoader;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.ad.reward.RewardAdManager;
import com.wifi.app.analytics.EventLogger;
import com.wifi.app.aop.SingleClick;
import app.api.bean.WifiBean;
import com.fenvedor.app.base.BaseFragment;
import app.support.ArpScanner;
import app.support.WifiConstants;
import app.util.AppPrefs;
import app.util.ClickThrottle;
import app.util.Logger;
import app.util.PrivacyDialogs;


import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Home screen. It shows the current WiFi state in a header, lists the tool buttons, hosts the
 * native and feed ads, and schedules a full-screen ad after each resume.
 */
public final class HomeFragment extends BaseFragment<HomeActivity> implements ResultPresenter {

    public TextView wifiTitleText, statusDetailText, statusText;
    public TextView wifiNameText, wifiEncryptionText, wifiSpeedText, wifiIpText, wifiMacText;
    public CardView infoCard;
    public LottieAnimationView animationView;
    public FrameLayout nativeAdContainer;
    public ListView nativeListView;

    public boolean resumed = false;
    public final String scanTitle = "扫描检测";
    public final String openWifiTitle = "开启WiFi";
    public WifiToolsManager.WifiBroadcastReceiver wifiBroadcastReceiver;
    public IntentFilter packageIntentFilter;
    public InstallReceiver installReceiver;
    public List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void registerInstallReceiver() {
        packageIntentFilter = new IntentFilter();
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageIntentFilter.addDataScheme("package");
        installReceiver = new InstallReceiver(getHostActivity());
        getHostActivity().registerReceiver(installReceiver, packageIntentFilter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initData() {
        WifiToolsManager.setAppContext(getContext());
        // The listener is set before any scan, so every later result goes to onWifiScanResult.
        WifiToolsManager.setWifiListener(connected -> onWifiScanResult(connected));
        if (AppPrefs.isAgreed()) {
            PrivacyDialogs.showCleanDialog(getHostActivity());
            loadNativeAndFeedAds();
            scanWifi();
        } else {
            // Until the user agrees, the ads and the first scan wait for the agreement flow's
            // onSuccess. The other callback opens the security check.
            PrivacyDialogs.showPrivacyAgreement(getHostActivity(), () -> startSecurityCheck(), new PrivacyDialogs.FlowCallback() {
                @Override
                public void onSuccess() {
                    loadAds(HomeFragment.this);
                    scanWifiStatic(HomeFragment.this);
                }
            });
        }
        loadNativeAndFeedAds();
        registerWifiReceiver();
        registerInstallReceiver();
        String[] deviceInfo = EventLogger.getDeviceInfo(getContext());
        Logger.logDebug("initData: " + deviceInfo[0]);
        Logger.logDebug("initData: " + deviceInfo[1]);
        // Ads are requested again 1.5 s (1500 ms) after setup, whatever the agreement state.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds(HomeFragment.this);
            }
        }, 1500);
    }

    public static void scanWifiStatic(HomeFragment homeFragment) {
        homeFragment.scanWifi();
    }

    public static void loadAds(HomeFragment homeFragment) {
        homeFragment.loadNativeAndFeedAds();
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.btn_wifi_connect, R.id.btn_wifi_power, R.id.btn_safe_manager, R.id.btn_network_speed_manager, R.id.btn_code_connect, R.id.btn_save_some, R.id.btn_flow_monitoring, R.id.btn_memory_cleaning, R.id.btn_hardware_optimization, R.id.btn_iphone_clearing, R.id.tv_wifi_title_home);
        wifiTitleText = findViewById(R.id.tv_wifi_title_home);
        nativeAdContainer = findViewById(R.id.native_ad_home_1);
        nativeListView = findViewById(R.id.native_list_view);
        animationView = findViewById(R.id.lottie_home_bt);
        wifiNameText = findViewById(R.id.tv_wifi_info_name);
        wifiEncryptionText = findViewById(R.id.tv_wifi_info_encryption);
        wifiSpeedText = findViewById(R.id.tv_wifi_info_connection_speed);
        wifiIpText = findViewById(R.id.tv_wifi_info_ip);
        wifiMacText = findViewById(R.id.tv_wifi_info_mac);
        infoCard = findViewById(R.id.root_info);
        statusDetailText = findViewById(R.id.tv_top_detail);
        statusText = findViewById(R.id.tv_top_warn);
    }

    @Override
    public boolean isInteractive() {
        return !super.isInteractive();
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wifi_connect:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_click));
                connectWifi();
                break;
            case R.id.btn_wifi_power:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_detect_click));
                AllResultActivity.start(getHostActivity(), "网络检测", "检测中....", "网络检测完成，网络状态极好", "network_detection", 0, null);
                break;
            case R.id.btn_safe_manager:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_safe_detect_click));
                AllResultActivity.start(getHostActivity(), "安全检测", "检测中....", "网络安全已优化完成", "safety_check", 0, null);
                break;
            case R.id.btn_network_speed_manager:
                openActivity(NetSpeedTestActivity.class);
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_network_speed_click));
                break;
            case R.id.btn_code_connect:
                openActivity(QrCodeActivity.class);
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_connection_click));
                break;
            case R.id.btn_save_some:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_bodyguard_click));
                AllResultActivity.start(getHostActivity(), "Wifi保镖", "检测中....", "网络检测完成，网络状态极好", "wifi_bodyguard", 1, RubWifiManageActivity.class);
                break;
            case R.id.btn_flow_monitoring:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_data_detection_click));
                AllResultActivity.start(getHostActivity(), "流量监控", "", "", "flow_detection", 1, FlowControlActivity.class);
                break;
            case R.id.btn_memory_cleaning:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_memory_clean_click));
                // nextInt(8, 1000) excludes its upper bound, so the shown figure is 8 to 999 MB,
                // for example 512.
                int memorySize = ThreadLocalRandom.current().nextInt(8, 1000);
                AllResultActivity.start(getHostActivity(), "内存清理", "清理中....", "强力释放内存" + memorySize + "MB", "memory_cleaning", 0, null);
                break;
            case R.id.btn_hardware_optimization:
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_hardware_optimization_click));
                AllResultActivity.start(getHostActivity(), "硬件优化", "优化中....", "硬件优化完成", "hardware", 2, null);
                break;
            case R.id.btn_iphone_clearing:
                openActivity(MobilePhoneCleaningActivity.class);
                EventLogger.logEvent(getContext(), getResources().getString(R.string.event_clear_dust_click));
                break;
            case R.id.tv_wifi_title_home:
                CharSequence title = wifiTitleText.getText();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // The title click is dispatched on the header's current text, so scanTitle and
                // openWifiTitle must match exactly what refreshWifiStatus and showWifiDisabled put
                // there. The safe title "网络极好" matches neither, so tapping it does nothing.
                if (scanTitle.equals(title)) {
                    startSecurityCheck();
                    break;
                }
                if (openWifiTitle.equals(title)) {
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_connection_click));
                    connectWifi();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        Logger.logError("HomeFragment onDestroy");
        // The WiFi receiver was registered on the object returned by
        // HomeActivity.getCurrentActivity(), so it is unregistered from that same object.
        if (wifiBroadcastReceiver != null) {
            Objects.requireNonNull(HomeActivity.getCurrentActivity()).unregisterReceiver(wifiBroadcastReceiver);
        }
        if (installReceiver != null) {
            Objects.requireNonNull(getContext()).unregisterReceiver(installReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.onPageEnd("HomeFragment");
        // The flag is cleared before the pending tasks are removed, so a task that still runs sees
        // the page as paused.
        resumed = false;
        cancelPendingTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.onPageStart("HomeFragment");
        // resumed is set before the ad task is scheduled, because the task reads it when it runs.
        resumed = true;
        scheduleTimedAd();
    }

    // Shows the configured full-screen ad after a delay if the page is still resumed.
    private void scheduleTimedAd() {
        Runnable task = () -> {
            if (resumed) {
                // Only the types "v" (reward) and "i" (interstitial) show anything. Any other
                // value makes the task a no-op.
                if ("v".equals(AdManager.adTypeF)) {
                    RewardAdManager.getInstance().showRewardAd(getActivity(), false, AdManager.adIdF, 6003);
                    return;
                }
                if ("i".equals(AdManager.adTypeF)) {
                    InterstitialManager.getInstance().showInterstitial(getActivity(), false, AdManager.adIdF, 6003);
                    return;
                }
            }
        };
        // The task is kept so that onPause can remove it from the handler. It also checks resumed
        // itself, in case it runs after a pause before removal.
        pendingTasks.add(task);
        getHandler().postDelayed(task, AdManager.adDelayMs);
    }

    private void cancelPendingTasks() {
        // CopyOnWriteArrayList lets onResume add tasks while this loop runs. The loop stops at the
        // first null entry.
        for (Runnable task : pendingTasks) {
            if (null == task) {
                break;
            }
            getHandler().removeCallbacks(task);
        }
    }

    /**
     * The warning date is recorded before the header switches to the safe state, so
     * refreshWifiStatus keeps the safe state for the rest of the day.
     */
    public void resetWifiState() {
        AppPrefs.saveTopWarnDate(getContext());
        showWifiSafe();
    }

    private void registerWifiReceiver() {
        // The null check means repeated calls register the WiFi receiver only once.
        if (wifiBroadcastReceiver == null) {
            wifiBroadcastReceiver = new WifiToolsManager.WifiBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            Objects.requireNonNull(HomeActivity.getCurrentActivity()).registerReceiver(wifiBroadcastReceiver, intentFilter);
        }
    }

    private void scanWifi() {
        try {
            Logger.logError("startWifiScan");
            // The list is read right after scanWifi returns. Any Throwable is swallowed, leaving
            // the header as it was.
            WifiToolsManager.scanWifi();
            onWifiScanResult(WifiToolsManager.wifiList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAndFeedAds() {
        Logger.logError("HomeFragment loadNativeAd");
        NativeAdManager.getInstance().loadNativeAd(getHostActivity(), nativeAdContainer, AdManager.adIdA);
        Logger.logError("HomeFragment loadWaterfallFlowAd");
        loadWaterfallAds(nativeListView);
    }

    private void startSecurityCheck() {
        // The scan outcome is delivered through an AllResultCallback that holds this fragment.
        AllResultActivity.startForResult(getHostActivity(), "扫描检测", "扫描中...", "您的网络当前状况极佳", "scanning", 2, null, new AllResultCallback(this));
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_detect_click));
    }

    private void connectWifi() {
        // With WiFi off, a dialog is shown instead of opening the connect screen.
        if (!WifiToolsManager.isWifiEnabled(getContext())) {
            PrivacyDialogs.showWifiDisabledDialog(getHostActivity());
            return;
        }
        openActivity(WifiConnectActivity.class);
    }

    /**
     * Precondition: connected holds at least one entry, because onWifiScanResult returns early on
     * an empty list. Only the first entry is shown.
     */
    private void bindWifiInfo(List<WifiBean> connected) {
        Log.e("TAG", connected.toString());
        infoCard.setVisibility(View.VISIBLE);
        WifiBean firstWifi = connected.get(0);
        // This also stores the network name in the static WifiConstants.NETWORK_NAME as a side
        // effect.
        String wifiName = WifiConstants.NETWORK_NAME = firstWifi.getWifiName();
        wifiNameText.setText(wifiName);
        wifiEncryptionText.setText(WifiToolsManager.getSecurityType(firstWifi.getCapabilities()));
        wifiIpText.setText(ArpScanner.getLocalIp());
        List<ArpBean> arpList = ArpScanner.readArpTable();
        // The MAC comes from the first ARP entry. If the table is null, empty, or that entry has
        // no MAC, a fixed fallback string is shown.
        if (arpList != null && arpList.size() > 0) {
            String mac = arpList.get(0).getMac();
            if (TextUtils.isEmpty(mac)) {
                wifiMacText.setText("8C:E5:C0:26:7A:A7");
            } else {
                wifiMacText.setText(mac);
            }
        } else {
            wifiMacText.setText("8C:E5:C0:26:7A:A7");
        }
    }

    public void loadWaterfallAds(ListView listView) {
        final List data = CpuFeedLoader.getInstance().emptyList();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The same list is shared by the adapter and the loader, so position indexes the
            // loaded items. Each item is cast to IBasicCPUData.
            IBasicCPUData item = (IBasicCPUData) data.get(position);
            item.handleClick(view);
        });
        CpuFeedAdapter adapter = new CpuFeedAdapter(getHostActivity(), data);
        listView.setAdapter(adapter);
        // Feed items are requested in pages of 20.
        CpuFeedLoader.getInstance().loadFeedPaged(getActivity(), adapter, data, 20);
    }

    @SingleClick
    private void onWifiScanResult(List<WifiBean> connected) {
        // Results that arrive while ClickThrottle disallows a click are dropped without any change
        // to the header, so a quick second scan result is ignored.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // With no scan results, the WiFi-off header is shown, and bindWifiInfo never sees an empty
        // list.
        if (WifiToolsManager.isCollectionEmpty(connected)) {
            Logger.logDebug("HomeFragment wifi data null");
            showWifiDisabled();
            return;
        }
        boolean wifiEnabled = WifiToolsManager.isWifiEnabled(getContext());
        Logger.logDebug("wifiConnected :%s" + wifiEnabled);
        if (wifiEnabled) {
            // If the check on both location permissions fails, the disabled header is shown
            // instead of network details.
            boolean hasPermissions = XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermissions) {
                bindWifiInfo(connected);
                refreshWifiStatus();
            } else {
                showWifiDisabled();
            }
        } else {
            showWifiDisabled();
        }
    }

    private void refreshWifiStatus() {
        // The danger header shows until AppPrefs reports a warning recorded for today.
        // resetWifiState records it, and from then on this path shows the safe header.
        boolean showWarning = !AppPrefs.isTopWarnShownToday(getContext());
        if (showWarning) {
            Logger.logDebug("wifiConnected :%s开启警告");
            animationView.setImageAssetsFolder("top/danger/images");
            animationView.setAnimation("top/danger/data.json");
            animationView.playAnimation();
            // Setting scanTitle here makes a tap on the header start the security check.
            wifiTitleText.setText(scanTitle);
            statusDetailText.setText("当前网络风险");
            statusText.setText("危险");
            statusText.setTextColor(getResources().getColor(R.color.red1));
            return;
        }
        Logger.logDebug("wifiConnected :%s网络极好");
        showWifiSafe();
    }

    @SingleClick
    private void showWifiDisabled() {
        Logger.logDebug("wifiConnected :%s未开启");
        // The info card is hidden, so stale network details aren't shown while WiFi is off.
        infoCard.setVisibility(View.GONE);
        statusDetailText.setText("WiFi");
        statusText.setText("未开启");
        statusText.setTextColor(getResources().getColor(R.color.white));
        wifiTitleText.setText(openWifiTitle);
        animationView.setImageAssetsFolder("top/not_open/images");
        animationView.setAnimation("top/not_open/data.json");
        animationView.playAnimation();
    }

    /**
     * This header has no dispatchable title, so a tap on the header does nothing while it shows.
     */
    private void showWifiSafe() {
        wifiTitleText.setText("网络极好");
        statusDetailText.setText("当前网络风险");
        statusText.setText("安全");
        statusText.setTextColor(getResources().getColor(R.color.white));
        animationView.setImageAssetsFolder("top/safe/images");
        animationView.setAnimation("top/safe/data.json");
        animationView.playAnimation();
    }

}
