/*
 * Builds a tools screen where each tile opens a screen and logs one analytics event, and which
 * shows a native ad in a container. initView binds the eleven tile ids to onClick and looks up the
 * ad container. initData posts a delayed ad load that reads that container when it runs. Some
 * tiles open an activity directly. Others go through AllResultActivity with a title, an
 * in-progress text, a finished text, a key, an integer and an optional follow-on activity class.
 * The ad is requested again each time the fragment pauses.
 */
package app.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.ui.activity.AllResultActivity;
import com.fenvedor.app.ui.activity.FlowControlActivity;
import com.fenvedor.app.ui.activity.MobilePhoneCleaningActivity;
import com.fenvedor.app.ui.activity.MySettingActivity;
import com.fenvedor.app.ui.activity.NetSpeedTestActivity;
import com.fenvedor.app.ui.activity.QrCodeActivity;
import com.fenvedor.app.ui.activity.RubWifiManageActivity;
import com.fenvedor.app.ui.activity.WifiConnectActivity;

import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;
import base.core.app.annotation.TrackClick;
import com.fenvedor.app.base.BaseFragment;
import com.wifi.app.analytics.EventLogger;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 功能页面
 * */
@SuppressLint({"NonConstantResourceId"})
public final class AdvancedFragment extends BaseFragment<MyActivity> {

    // Null until initView looks it up. The delayed load and onPause both pass whatever it holds at
    // the moment they run.
    public FrameLayout nativeAdContainer;

    public static AdvancedFragment newInstance() {
        return new AdvancedFragment();
    }

    // Static accessor that lets the anonymous Runnable in initData read the field through the
    // outer instance.
    public static FrameLayout getNativeAdContainer(AdvancedFragment fragment){
        return fragment.nativeAdContainer;
    }

    @Override
    public void initData() {
        // Runs the ad request 1500 ms after initData. getActivity and the container are read when
        // the task runs, not when it is posted.
        this.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                NativeAdManager nativeAdManager = NativeAdManager.getInstance();
                Activity activity = AdvancedFragment.this.getActivity();
                //延迟加载原生广告
                nativeAdManager.loadNativeAd(activity, getNativeAdContainer(AdvancedFragment.this), AdManager.adIdB);
            }
        }, 1500L);
    }

    @Override
    public void initView() {
        // Every id listed here has a matching case in onClick, so each tile tap reaches exactly
        // one branch.
        this.setClickListeners(new int[]{R.id.layout_wifi_connect, R.id.layout_check, R.id.layout_speed, R.id.layout_power, R.id.ic_code, R.id.ic_safe, R.id.ic_num, R.id.ic_clean, R.id.ic_go_speed, R.id.ic_soil, R.id.ic_setting});
        this.nativeAdContainer = this.findViewById(R.id.native_ad);
    }

    @Override
    public boolean shouldSkipLoad() {
        // Returns the opposite of the base class's answer.
        return !super.shouldSkipLoad();
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // Each case launches a screen and then logs an event whose name comes from a string
        // resource, giving one log entry per tap.
        switch(v.getId()) {
            case R.id.ic_clean:
                // nextInt(8, 1000) yields 8 to 999 inclusive. For example, 512 makes the finished
                // text 强力释放内存512MB.
                int number = ThreadLocalRandom.current().nextInt(8, 1000);
                // Arguments in order are title, in-progress text, finished text, key, an integer
                // (0, 1 or 2 across these cases) and a follow-on activity class. Null means none
                // is given.
                AllResultActivity.start(this.getAttachActivity(), "内存清理", "清理中....", "强力释放内存"+number+"MB", "memory_cleaning", 0, null);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_memory_clean_click));
                break;
            case R.id.ic_code:
                this.openActivity(QrCodeActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_scan_connection_click));
                break;
            case R.id.ic_go_speed:  //硬件优化
                AllResultActivity.start(this.getAttachActivity(), "硬件优化", "优化中....", "硬件优化完成", "hardware", 2, null);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_hardware_optimization_click));
                break;
            case R.id.ic_num:    //流量检测
                // Passes empty in-progress and finished texts, with FlowControlActivity as the
                // follow-on class.
                AllResultActivity.start(this.getAttachActivity(), "流量监控", "", "", "flow_detection", 1, FlowControlActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_data_detection_click));
                break;
            case R.id.ic_safe:  // wifi保镖
                // Uses the same finished text as the network check below, but adds
                // RubWifiManageActivity as the follow-on class.
                AllResultActivity.start(this.getAttachActivity(), "Wifi保镖", "检测中....", "网络检测完成，网络状态极好", "wifi_bodyguard", 1, RubWifiManageActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_wifi_bodyguard_click));
                break;
            case R.id.ic_setting:    //设置界面
                this.openActivity(MySettingActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_click));
                break;
            case R.id.ic_soil:    //手机清洁
                this.openActivity(MobilePhoneCleaningActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_clear_dust_click));
                break;
            case R.id.layout_check:  //安全检测
                AllResultActivity.start(this.getAttachActivity(), "安全检测", "检测中....", "网络安全已优化完成", "safety_check", 0, null);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_safe_detect_click));
                break;
            case R.id.layout_power:  //网络检测
                AllResultActivity.start(this.getAttachActivity(), "网络检测", "检测中....", "网络检测完成，网络状态极好", "network_detection", 0, null);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_network_detect_click));
                break;
            case R.id.layout_speed:  //网速测试
                this.openActivity(NetSpeedTestActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_network_speed_click));
                break;
            case R.id.layout_wifi_connect:  //WiFi连接
                this.openActivity(WifiConnectActivity.class);
                EventLogger.logEvent(this.getContext(), this.getResources().getString(R.string.event_set_wifi_connection_click));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.advanced_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause issues a new ad request into the same container, with the same ad id as
        // initData.
        NativeAdManager.getInstance().loadNativeAd(this.getActivity(), this.nativeAdContainer, AdManager.adIdB);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
