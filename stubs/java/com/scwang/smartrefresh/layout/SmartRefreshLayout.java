// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, an AAR): pulling its content down
// from the top and releasing starts a refresh; finishRefresh() ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh. */
    public void finishRefresh() {
        // Only clears the flag here; no refresh header is shown or animated and the content does
        // not move, unlike the library.
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPulled(event)) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
        return true;
    }

    private boolean isPulled(MotionEvent event) {
        return !refreshing && event.getY() - downY > triggerDistance
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }
}
