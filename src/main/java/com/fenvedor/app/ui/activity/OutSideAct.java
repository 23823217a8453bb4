package com.fenvedor.app.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvedor.app.R;

import com.wifi.app.analytics.EventLogger;

import java.util.concurrent.ThreadLocalRandom;

public final class OutSideAct extends AppCompatActivity {
    @Override
    public void onAttachedToWindow() {
        EventLogger.logEvent(this, getResources().getString(R.string.event_popups_memory_clean_click));
        super.onAttachedToWindow();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
        findViewById(R.id.rout_li).setOnClickListener(view -> {
            finish();
            openMemoryCleanResult();
        });
    }

    private void openMemoryCleanResult() {
        AllResultActivity.start(this, "内存清理", "清理中....", "强力释放内存" + ThreadLocalRandom.current().nextInt(8, 1000) + "MB", "memory_cleaning", 0, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.qut_side_in_activity, R.anim.qut_side_out_activity);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.out_side_layout);
        bindClickListeners();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, OutSideAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            boolean canReorder = activityManager != null && checkCallingOrSelfPermission("android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED;
            if (canReorder) {
                activityManager.moveTaskToFront(getTaskId(), 0);
            } else {
                finish();
            }
        } catch (Throwable th) {
            finish();
        }
    }
}
