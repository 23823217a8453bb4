package com.fenvedor.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.support.AppInfo;

import com.client.app.aop.DebugLog;
import com.client.app.aop.Permissions;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.base.BaseActivity;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraActivity extends MyActivity {

    public static final int REQUEST_CODE = 1024;

    public static void start(BaseActivity activity, CaptureCallback callback) {
        startMedia(activity, false, callback);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    public static File createOutputFile(boolean video) {
        File mediaFile;
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!storageDir.exists() || !storageDir.isDirectory()) {
            if (!storageDir.mkdirs()) {
                storageDir = Environment.getExternalStorageDirectory();
            }
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss.", Locale.getDefault());
            String fileName = simpleDateFormat.format(new Date());
            mediaFile = new File(storageDir, (video ? "VID" : "IMG") + fileName + (video ? "mp4" : "jpg"));
            mediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mediaFile;
    }

    public File outputFile;

    @Override
    public void initData() {
        Intent intent = getBooleanExtra("video") ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) || intent.resolveActivity(getPackageManager()) == null) {
            toast(R.string.camera_launch_fail);
            finish();
            return;
        }
        outputFile = (File) getSerializableExtra("file");
        if (outputFile == null || !outputFile.exists()) {
            toast(R.string.camera_image_error);
            finish();
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, AppInfo.getPackageName() + ".provider", outputFile);
        } else {
            uri = Uri.fromFile(outputFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getPath()}, null, null);
                    break;
                case RESULT_CANCELED:
                    outputFile.delete();
                    break;
                default:
                    break;
            }
            setResult(resultCode);
            finish();
        }
    }

    public interface CaptureCallback {

        void onCaptured(File file);

        void onCancel();
    }

    @DebugLog
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public static void startMedia(BaseActivity activity, boolean video, CaptureCallback callback) {
        File file = createOutputFile(video);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("video", video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                callback.onCaptured(file);
            } else {
                callback.onCancel();
            }
        });
    }
}
