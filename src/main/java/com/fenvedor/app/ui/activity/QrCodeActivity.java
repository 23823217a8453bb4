package com.fenvedor.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;
import app.util.Logger;
import base.CommonDialog;
import base.style.DialogStyles;
import base.support.permission.PermissionCallback;
import base.support.permission.PermissionRequest;

import java.util.List;

public final class QrCodeActivity extends MyActivity implements QRCodeView.Delegate {
    public Vibrator vibrator;
    public ZXingView scanView;
    public boolean permissionGranted;

    public static boolean setPermissionGranted(QrCodeActivity activity, boolean permissionGranted) {
        activity.permissionGranted = permissionGranted;
        return permissionGranted;
    }

    public static ZXingView getScanView(QrCodeActivity activity) {
        return activity.scanView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity;
    }

    @Override
    public void initData() {
        setAdEnabled(true);
    }

    @Override
    public void initView() {
        checkAndRequestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        scanView = findViewById(R.id.zxing_view);
        scanView.setDelegate(this);
    }

    /**
     * 申请权限
     */
    public void checkAndRequestPermissions(String... permissions) {
        PermissionRequest.with(getActivity())
                .permission(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        if (all) {
                            PermissionRequest.openSettings(getContext());
                        } else {
                            toast("需要您同意相应权限才能为您提供服务");
                            finish();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startCamera();
                            setPermissionGranted(QrCodeActivity.this, true);
                            // 检测是否有悬浮窗权限
                            if (!AdManager.initialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(QrCodeActivity.this)) {
                                showOverlayDialog();
                            }
                        } else {
                            toast("需要您同意相应权限才能为您提供服务");
                            finish();
                        }
                    }
                });
    }

    private void startCamera(){
        if (scanView != null) {
            scanView.startCamera();
            scanView.startSpotAndShowRect();
        }
    }

    // 显示系统权限弹窗，引导用户开启悬浮窗权限
    private void showOverlayDialog() {

        new CommonDialog.DialogBuilder<>(this).setLayout(R.layout.sys_alert_dialog).setStyle(DialogStyles.DEFAULT_STYLE).setGravity(Gravity.CENTER)
                .onClick(R.id.bt_flow_cancel, (CommonDialog.OnClickListener<TextView>) (dialog, v) -> dialog.dismiss())
                .onClick(R.id.bt_flow_ok, (CommonDialog.OnClickListener<TextView>) (dialog, v) -> {
                    dialog.dismiss();
                    requestOverlayPermission();
                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (permissionGranted) {
            startCamera();
        }
    }

    public static void startCameraFor(QrCodeActivity activity) {
        activity.startCamera();
    }

    public static void showOverlayDialogFor(QrCodeActivity activity) {
        activity.showOverlayDialog();
    }

    @Override
    public void onStop() {
        if (scanView != null) {
            scanView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (scanView != null) {
            scanView.onDestroy();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_connection_finsh_close));
        super.onBackPressed();
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.logError("打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Logger.logInfo("扫描结果：" + result);
        if (result != null && result.startsWith("WIFI:")) {
            // 先截掉WIFI:
            String content = result.substring(5);

            String[] fields = content.split(";");
            String wifi_name = "";
            String wifi_password = "";
            for (String info : fields) {
                if (info.startsWith("S:")) {
                    wifi_name = info.substring(2);
                    Logger.logInfo("name = " + wifi_name);
                }
                if (info.startsWith("P:")) {
                    wifi_password = info.substring(2);
                    Logger.logInfo("password = ***");
                }
            }
            if (scanView != null) {
                scanView.stopSpot();
            }
            // 统计连接完成
            EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_connection_finsh));
            Intent intent = new Intent(this, WifiPasswordActivity.class);
            intent.putExtra("Wifi_Name", wifi_name);
            intent.putExtra("Wifi_Pass", wifi_password);
            startActivity(intent);
            finish();
        } else {
            toast("请扫描分享WIFI二维码");
        }
        if (scanView != null) {
            scanView.startSpot();
        }
    }
    @Override
    public void onRightClick(View v) {
        ImageSelectActivity.start(
                this, new ImageSelectActivity.OnImageSelectListener() {
                    @Override
                    public void onSelected(List<String> photo) {
                        toast("选择了" + photo.toString());
                        if (getScanView(QrCodeActivity.this) != null) {
                            getScanView(QrCodeActivity.this).startSpotAndShowRect();
                            getScanView(QrCodeActivity.this).decodeQRCode(photo.get(0));
                        }
                        // 统计相册点击

                        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_connection_photo_click));
                    }

                    @Override
                    public void onCancel() {

                        toast("取消了");
                    }
                }
        );
    }

    private void vibrate() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

}
