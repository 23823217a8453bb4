/*
 * Runs the first-run consent flow and a few standalone prompt dialogs. showPrivacyAgreement stores
 * two callbacks in static fields. The agree button, on the first dialog or on the warning shown
 * after a decline, stores the agreement, starts analytics and ad-config fetching, and asks for
 * location permissions. When all are granted, the flow callback runs on the UI thread. The chain
 * then goes to the overlay-permission check if AdManager.initialized is set, and otherwise
 * straight to the home guide dialog, whose scan button fires the success callback. Declining the
 * warning finishes the activity.
 */
package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.AllResultActivity;
import com.fenvedor.app.ui.activity.BrowserActivity;
import com.fenvedor.app.ui.activity.HomeActivity;
import com.fenvedor.base.BaseActivity;

import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;
import app.ui.dialog.ConfirmDialog;
import app.widget.LinkSpan;
import app.widget.SpanStyle;
import base.CommonDialog;
import base.style.DialogStyles;
import base.support.permission.PermissionCallback;
import base.support.permission.PermissionRequest;
import base.support.toast.ToastUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class PrivacyDialogs {

    /**
     * Static so the permission callback and later dialogs can reach them; each
     * showPrivacyAgreement call replaces both.
     */
    public static FlowCallback flowListener;
    public static SuccessCallback successListener;


    public interface SuccessCallback {
        void onSuccess();
    }

    public interface FlowCallback {
        void onSuccess();
    }


    public static void showPrivacyAgreement(BaseActivity activity, SuccessCallback callback, FlowCallback flowCallback) {
        // Stored before any dialog shows, because the permission and guide steps read them later
        // from these fields, not from parameters.
        successListener = callback;
        flowListener = flowCallback;
        EventLogger.logEvent(activity, activity.getString(R.string.event_privacy_policy_show));
        new CommonDialog.DialogBuilder<>(activity)
                .setLayout(R.layout.agreement_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.bt_cancel, (dialog, v) -> {
                    // Dismissed first so the warning does not open on top of the agreement dialog.
                    dialog.dismiss();
                    showWarningAgreementDialog(activity);
                })
                .onClick(R.id.bt_ok, (dialog, v) -> {
                    dialog.dismiss();
                    EventLogger.logEvent(activity, activity.getString(R.string.event_privacy_policy_agree_click));
                    // Agreement is stored before permissions are requested, so analytics and ad
                    // fetching start even if the user later denies them.
                    onUserAgreed(activity);
                    requestLocationPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                })
                // Back is consumed, so only agree or decline closes the dialog; other keys, e.g.
                // volume, continue to other handlers.
                .setOnKeyListener((dialog, event) -> event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                .setCanceledOnTouchOutside(false)
                .setFullWidth(true)
                .setSpannable(R.id.tv_spannable, buildAgreementText(activity, 0), new SpanStyle(), R.color.white00).show();
    }

    public static void requestLocationPermissions(Activity activity,String...permission){

        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onDenied(List<String> denied,boolean never) {
                // When never is true the user is sent to the app settings; an ordinary denial only
                // logs, and the flow goes no further.
                if (never) {
                    PermissionRequest.openSettings(activity);
                } else {

                    Log.e("TAG","需要您同意相应权限才能为您提供服务");
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                // The flow continues only when all is true; otherwise it logs and stops.
                if (all) {
                    // Posted to the UI thread because the toast and dialogs below must be created
                    // there.
                    AppContextHolder.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            ToastUtil.show("获取权限成功");
                            Log.e("TAG","获取权限成功");
                            // Read through the getter, so the callback invoked is whichever is
                            // stored when permission is granted.
                            if (getFlowListener() != null) {
                                getFlowListener().onSuccess();
                            }
                            // With AdManager.initialized set, the overlay-permission check comes
                            // first; otherwise the overlay step is skipped and the guide dialog
                            // opens directly.
                            if (AdManager.initialized) {
                                checkOverlayPermission(activity);
                            }else {
                                showHomeGuideDialog(activity);
                            }
                        }
                    });

                } else {
                    Log.e("TAG","获取权限成功，部分权限未正常授予");
                }
            }
        };
        PermissionRequest
                .with(activity)
                .permission(permission)
                .request(callback);
    }

    public static FlowCallback getFlowListener() {
        return flowListener;
    }


    /**
     * Explains the overlay permission; cancel goes straight to the guide dialog, and OK opens the
     * system overlay settings.
     */
    public static void showSysAlertDialog(Activity activity) {
        /** 弹窗口 */
        new CommonDialog.DialogBuilder<>(activity)
                .setLayout(R.layout.sys_alert_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .onClick(R.id.bt_flow_cancel, (dialog, v) -> {
                    showHomeGuideDialog(activity);
                    dialog.dismiss();
                })
                .onClick(R.id.bt_flow_ok, (dialog, v) -> {
                    dialog.dismiss();
                    requestOverlayPermission(activity);
                })
                .show();
    }


    /**
     * Nothing here opens the guide dialog afterwards; the result goes back to the activity under
     * HomeActivity.REQUEST_SETTINGS_RETURN.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Activity activity) {
        // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23; the package: URI opens this app's
        // entry rather than the full list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, HomeActivity.REQUEST_SETTINGS_RETURN);
    }

    /**
     * Below API 23 no runtime grant is needed, and on 23+ it may be held already; either way the
     * guide opens at once.
     */
    public static void checkOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!android.provider.Settings.canDrawOverlays(activity)) {
                showSysAlertDialog(activity);
            } else {
                showHomeGuideDialog(activity);
            }
        } else {
            showHomeGuideDialog(activity);
        }
    }

    public static void showWifiDisabledDialog(Activity activity) {
        // Confirm opens the system Wi-Fi settings; cancel only closes the dialog.
        new ConfirmDialog.AlertDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("WiFi不可用是否要开启！")
                .setPositiveText("去开启")
                .setNegativeText(activity.getString(R.string.common_cancel))
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                })
                .show();
    }

    public static void showNetworkChangeDialog(Activity activity) {
        new CommonDialog.DialogBuilder<>(activity)
                .setCancelable(false)
                .setWidth(0.8f)
                .setLayout(R.layout.network_change_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.iv_close, (dialog, v) -> dialog.dismiss())
                .onClick(R.id.tv_scan, (dialog, v) -> {
                    dialog.dismiss();
                    // Only this dialog's scan path logs an event; showCleanDialog's scan does not.
                    EventLogger.logEvent(activity, "alert_network_change");
                    AllResultActivity.start(activity, "安全检测", "检测中....", "网络安全已优化完成", "safety_check", 0, null);
                })

                .setOnKeyListener((dialog, event) -> {
                    // Any key event closes the dialog, not only Back; returning false leaves the
                    // event unconsumed for other handlers.
                    dialog.dismiss();
                    return false;
                })
                .show();

    }

    public static void showCleanDialog(Activity activity) {
        new CommonDialog.DialogBuilder<>(activity)
                .setCancelable(false)
                .setWidth(0.8f)
                .setLayout(R.layout.clean_change_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.iv_close, (dialog, v) -> dialog.dismiss())
                .onClick(R.id.tv_scan, (dialog, v) -> {
                    dialog.dismiss();
                    // nextInt(8, 1000) excludes its upper bound, so the result text ends in a
                    // number from 8 to 999 followed by MB.
                    AllResultActivity.start(activity,
                            "内存清理",
                            "清理中....",
                            "强力释放内存" + ThreadLocalRandom.current().nextInt(8,1000) + "MB",
                            "memory_cleaning", 0, null);
                })
                .setOnKeyListener((dialog, event) -> {
                    // As in the network dialog, any key closes it and the event is not consumed.
                    dialog.dismiss();
                    return false;
                })
                .show();

    }

    /**
     * Second chance after a decline: agreeing works the same as in the first dialog, but the text
     * comes from buildAgreementText with flag 1, and declining finishes the activity.
     */
    public static void showWarningAgreementDialog(BaseActivity activity) {

        new CommonDialog.DialogBuilder<>(activity)
                .setLayout(R.layout.warning_agreement_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.bt_cancel, (dialog, v) -> {
                    // Declining here ends the activity with no agreement stored, so isAgreed stays
                    // false.
                    activity.finish();
                    dialog.dismiss();
                    EventLogger.logEvent(activity, activity.getString(R.string.event_privacy_policy_cancel_click));
                })
                .onClick(R.id.bt_ok, (dialog, v) -> {
                    dialog.dismiss();
                    EventLogger.logEvent(activity, activity.getString(R.string.event_privacy_policy_agree_click));
                    onUserAgreed(activity);
                    requestLocationPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                })
                .setOnKeyListener((dialog, event) -> event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                .setCanceledOnTouchOutside(false)
                .setFullWidth(true)
                .setSpannable(R.id.tv_spannable, buildAgreementText(activity, 1), new SpanStyle(), R.color.white00).show();

    }



    /**
     * End of the consent chain: scan fires successListener if it is set, while closing with the X
     * or any key leaves it uncalled.
     */
    public static void showHomeGuideDialog(Activity activity) {
        new CommonDialog.DialogBuilder<>(activity)
                .setCancelable(false)
                .setWidth(0.8f)
                .setLayout(R.layout.home_guide_dialog)
                .setStyle(DialogStyles.DEFAULT_STYLE)
                .onClick(R.id.iv_close, (dialog, v) -> dialog.dismiss())
                .onClick(R.id.tv_scan, (dialog, v) -> {
                    dialog.dismiss();
                    EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_popups_scan_detect_click));
                    // Null until showPrivacyAgreement sets it; scanning then only closes the
                    // dialog and logs.
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                })
                .setOnKeyListener((dialog, event) -> {
                    dialog.dismiss();
                    return false;
                })
                .show();

    }

    public static void onUserAgreed(BaseActivity activity) {
        Log.d("TAG", "userAgree: ");
        AppPrefs.setAgreed(true);
        // Passes the application context, so the repeating task scheduled below does not hold a
        // reference to the activity.
        onAgreementStored(activity.getApplication());
    }

    /** What the agreement turns on; a later start with the agreement stored runs it too (App). */
    public static void onAgreementStored(Context context) {
        EventLogger.setEnabled(context, true);
        Log.d("TAG", "userAgree: " + EventLogger.isEnabled(context));

        AdManager.fetchAdConfig(context);
        // After the immediate fetch above, this repeats with a fixed delay: first 3 s after
        // scheduling, then adIntervalMs/1000 s after each run ends, e.g. 600000 ms gives 600 s.
        // Integer division turns a value under 1000 ms into 0, which scheduleWithFixedDelay
        // rejects with IllegalArgumentException. Each call schedules another repeating task, and
        // the returned future is not kept.
        TaskScheduler.scheduleRepeating(() -> AdManager.fetchAdConfig(context), 3L, AdManager.adIntervalMs / 1000L);
    }


    /**
     * flag 0 selects the first-dialog text and also highlights three permission headings; any
     * other value selects the warning text with only the two document links.
     */
    public static SpannableStringBuilder buildAgreementText(Activity activity, int flag) {
        String privacyStatement;
        if (flag == 0) {
            privacyStatement = activity.getResources().getString(R.string.explain);
        } else {
            privacyStatement = activity.getResources().getString(R.string.explain_waring);
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(privacyStatement);
        // indexOf returns -1 when the marker is missing, and setSpan then throws for a negative
        // start, so both resource strings must contain both markers; only the first occurrence of
        // each is linked.
        int userAgreementStartIndex = privacyStatement.indexOf("《用户协议》");
        ss.setSpan(new LinkSpan(R.color.red, R.color.blue3) {
            @Override
            public void onLinkClick(View widget) {
                BrowserActivity.start(activity, "http://docs.example/policy.html",
                        "用户协议");
            }
        }, userAgreementStartIndex, userAgreementStartIndex + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicyStartIndex = privacyStatement.indexOf("《隐私政策》");
        ss.setSpan(new LinkSpan(R.color.red, R.color.blue3) {
            @Override
            public void onLinkClick(View widget) {
                BrowserActivity.start(activity, "http://docs.example/privacy.html",
                        "隐私政策");
            }
        }, privacyPolicyStartIndex, privacyPolicyStartIndex + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (flag == 0) {
            // These headings get link styling but an empty click handler, so clicking them does
            // nothing; each must appear in R.string.explain, for the same -1 reason as the links.
            for (String word : new String[]{"位置权限:", "存储权限:", "电话/设备权限:"}) {
                int start = privacyStatement.indexOf(word);
                ss.setSpan(new LinkSpan(R.color.red, R.color.blue3) {
                    @Override
                    public void onLinkClick(View widget) {

                    }
                }, start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }
}
