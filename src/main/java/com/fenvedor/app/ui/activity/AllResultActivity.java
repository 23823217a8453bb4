package com.fenvedor.app.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.util.AnimatorScale;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.widget.GradientTextView;
import com.fenvedor.base.BaseActivity;

import com.wifi.app.analytics.EventLogger;

public final class AllResultActivity extends MyActivity {

    public LottieAnimationView animationView;
    public GradientTextView descView;

    public ValueAnimator animator;

    public static Class<?> resultClass;
    public String title;
    public String resultText;

    public int repeatCount;

    public static Class getResultClass() {
        return resultClass;
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_result_activity;
    }

    @Override
    public void initView() {
        animationView = findViewById(R.id.all_result_lottie);
        descView = findViewById(R.id.all_result_dec);
    }

    @Override
    public void initData() {
        setAdEnabled(true);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        showTitle(title);
        String decText = intent.getStringExtra("Dec_All");
        if (decText != null) {
            descView.setText(decText);
        }
        resultText = intent.getStringExtra("Dec_result");
        repeatCount = intent.getIntExtra("Anim_Repeat", 1);
        String folderName = intent.getStringExtra("Anim_Type");
        playAnimation(folderName);
    }

    private void playAnimation(String folderName) {
        animationView.setImageAssetsFolder(folderName + "/images");
        animationView.setAnimation(folderName + "/data.json");
        AnimatorScale.resetDurationScale();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                animationView.setProgress(currentValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(AllResultActivity.this, AllResultActivity.getResultClass());
                intent.putExtra("title", title);
                intent.putExtra("Dec_Comp", resultText);
                startActivity(intent);
                reportFinishEvent(0);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void reportFinishEvent(int type) {
        switch (title) {
            case "安全检测":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_safe_detect_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_safe_detect_finish_close));
                break;
            case "扫描检测":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_detect_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_scan_detect_finish_close));
                break;
            case "流量监控":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_data_detection_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_data_detection_finish_close));
                break;
            case "网络检测":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_netnetwork_detect_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_net_detect_finish_close));
                break;
            case "内存清理":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_memory_clean_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_memory_clean_finish_close));
                break;
            case "Wifi保镖":
                if (type == 0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_bodyguard_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_wifi_bodyguard_finish_close));
                break;
            case "硬件优化":
                if (type ==0)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_hardware_optimization_finish));
                else if (type == 1)
                    EventLogger.logEvent(getContext(), getResources().getString(R.string.event_hardware_optimization_finish_close));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        reportFinishEvent(1);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAnimation();
    }

    private void releaseAnimation() {
        animationView.clearAnimation();
        animationView.cancelAnimation();
        animationView = null;
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.cancel();
        animator = null;
    }

    public static void start(Context context, String title, String decText, String resultText, String folderName, int repeatCount, @Nullable Class<?> clazz) {
        if (clazz == null) {
            resultClass = ResultCompleteActivity.class;
        } else {
            resultClass = clazz;
        }
        Intent intent = new Intent(context, AllResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Dec_All", decText);
        intent.putExtra("Dec_result", resultText);
        intent.putExtra("Anim_Type", folderName);
        intent.putExtra("Anim_Repeat", repeatCount);
        context.startActivity(intent);
    }

    public static void startForResult(BaseActivity activity, String title, String decAll, String resultText, String folderName, int repeatCount, @Nullable Class<?> clazz, ResultCallback callback) {
        if (clazz == null) {
            resultClass = ResultCompleteActivity.class;
        } else {
            resultClass = clazz;
        }
        Intent intent = new Intent(activity, AllResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Dec_All", decAll);
        intent.putExtra("Dec_result", resultText);
        intent.putExtra("Anim_Type", folderName);
        intent.putExtra("Anim_Repeat", repeatCount);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null) return;
            if (resultCode == RESULT_OK) {
                callback.onSuccess();
            } else {
                callback.onCancel();
            }
        });
    }

    public interface ResultCallback {

        void onSuccess();

        void onCancel();
    }
}
