/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * each global layout of the activity's content view. The constructor registers the layout listener
 * and application-wide lifecycle callbacks. When the watched activity is destroyed, both are
 * removed and all references cleared. keyboardVisible keeps the last reported state, so the
 * listener hears one call per show or hide transition, not one per layout pass.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Class to watch for the software keyboard being shown
 */
public final class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {
    /** Listener for being notified when the keyboard is shown or hidden */
    public interface Listener {
        /**
         * Height in pixels; the status bar height is subtracted unless the window is fullscreen.
         */
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /**
     * Registration happens in the constructor, so the watcher is live once this returns; attach a
     * listener afterwards with setListener.
     */
    public static SoftKeyboardWatcher attach(Activity activity) {
        return new SoftKeyboardWatcher(activity);
    }

    public Activity activity;
    public View contentView;
    /**
     * Status bar height in pixels from the platform dimen resource; stays 0 if that resource is
     * not found.
     */
    public int statusBarHeight;
    public SoftKeyboardWatcher.Listener listener;
    /**
     * Last state reported to the listener; starts false, so the first qualifying layout reports
     * the keyboard as shown.
     */
    public boolean keyboardVisible;

    public SoftKeyboardWatcher(Activity activity) {
        this.activity = activity;
        contentView = activity.findViewById(android.R.id.content);

        // 注册 Activity 生命周期监听
        activity.getApplication().registerActivityLifecycleCallbacks(this);

        // 注册视图树监听
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);

        // 获取状态栏的高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so only a positive id is looked
        // up.
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity destroyActivity) {
        // Lifecycle callbacks arrive for every activity in the application, so cleanup runs only
        // for the watched one.
        if (activity == destroyActivity) {
            // 取消注册 Activity 生命周期监听
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);

            // 取消注册视图树监听
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);

            // The layout listener was removed above, so onGlobalLayout, which dereferences these
            // fields, does not run for this watcher again.
            activity = null;
            contentView = null;
            listener = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // 获取根视图矩形
        Rect visibleRect = new Rect();
        // Fills visibleRect with the part of the window not covered by system UI such as the
        // keyboard.
        contentView.getWindowVisibleDisplayFrame(visibleRect);

        // 计算根视图和来图矩形的高度差,即键盘入侵根视图的高度
        int distanceToBottom = contentView.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top);

        // The keyboard counts as shown when more than a quarter of the root height is hidden. For
        // example, root 2000 px with a 1100 px visible frame gives a distance of 900, which
        // exceeds 500. With statusBarHeight 60, the listener then receives 840.
        if (!keyboardVisible && distanceToBottom > contentView.getRootView().getHeight() / 4) {
            keyboardVisible = true;
            // 获取 window 属性
            int flags = activity.getWindow().getAttributes().flags;
            // Without FLAG_FULLSCREEN the status bar is outside the visible frame and so inside
            // the measured distance, which is why it is subtracted.
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                if (listener != null) {
                    listener.onKeyboardShown(distanceToBottom - statusBarHeight);
                }
            } else {
                // 如果当前页面处于全屏的状态，就不需要减去状态栏
                if (listener != null) {
                    listener.onKeyboardShown(distanceToBottom);
                }
            }
        } else if (keyboardVisible && distanceToBottom < contentView.getRootView().getHeight() / 4) {
            // Hidden once less than a quarter is covered; a distance of exactly one quarter
            // changes neither state. The flag flips even when no listener is set.
            keyboardVisible = false;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Passing null stops notifications while the watcher stays registered.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
