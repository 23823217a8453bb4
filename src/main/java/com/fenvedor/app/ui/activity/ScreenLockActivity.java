/*
 * Shows a content feed over the lock screen. Before creation, window flags make the activity
 * appear while locked and dismiss the keyguard, and a rightward swipe on the slide rail leaves the
 * page. One item list is shared by the adapter, the click handler and CpuFeedLoader, and the
 * loader is asked for further pages whenever the refresh view refreshes or loads more. Back
 * presses do nothing. launch starts the page in a new task that is kept out of recents.
 */
package com.fenvedor.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.sdk.baidu.RefreshAndLoadMoreView;

import app.ads.manager.AdManager;
import app.feed.adapter.CpuFeedAdapter;
import app.feed.loader.CpuFeedLoader;
import com.wifi.app.analytics.EventLogger;

import java.util.List;

/**
 * 锁屏页
 */
public final class ScreenLockActivity extends MyActivity {

    public ListView listView;
    public int adSlot = 1022;
    /**
     * Page counter for CpuFeedLoader. Both refresh and load-more pre-increment it, so the first
     * request from either asks for page 2 and each later request asks for the next page.
     */
    public int pageIndex = 1;
    public RefreshAndLoadMoreView refreshView;
    public RelativeLayout slideRail;
    /**
     * Positions of the last down event and move event on the slide rail, which onTouch compares.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * Set once a swipe has acted, so the move events after it in the same gesture do not act again.
     */
    public boolean swipeHandled;


    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onPreCreate() {
        // Runs ahead of super.onPreCreate, so the window flags are set before the base class
        // continues creating the page.
        applyLockScreenFlags(getWindow());
        super.onPreCreate();
    }

    private void applyLockScreenFlags(Window window) {
        final WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, the first level above JELLY_BEAN_MR2 (18).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // FLAG_SHOW_WHEN_LOCKED puts the window above the keyguard, and FLAG_DISMISS_KEYGUARD
        // removes a non-secure keyguard while the window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onAttachedToWindow() {
        // Logs the screensaver-show event each time the window is attached.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_screensaver_info_show));
        super.onAttachedToWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        refreshView = findViewById(R.id.native_list_view);
        slideRail = findViewById(R.id.slide_rail);
        slideRail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                    swipeHandled = false;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    endX = event.getX();
                    endY = event.getY();
                    // Only rightward drags of more than 150 px count; for example, a down at x=40
                    // followed by a move to x=200 acts. The action fires once per gesture.
                    // Vertical distance is recorded but never compared.
                    if ((endX - startX) > 150 && !swipeHandled) {
                        swipeHandled = true;
                        //向右滑动关闭
                        if (AdManager.initialized) {
                            finish();
                        } else {
                            launchActivity(HomeActivity.class);
                        }
                    }
                }
                // Returning true consumes every event, and this is also what keeps MOVE events
                // arriving after the DOWN.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        AppActivity.canLpShowWhenLocked(true);
        refreshView.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {

            @Override
            public void onRefresh() {
                CpuFeedLoader.getInstance().requestAd(++pageIndex);
            }

            @Override
            public void onLoadMore() {
                CpuFeedLoader.getInstance().requestAd(++pageIndex);
            }
        });
        listView = refreshView.getListView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.WHITE);
        final List<IBasicCPUData> listItems = CpuFeedLoader.getInstance().emptyList();
        // A click looks up the item at that position in the same list the adapter renders and
        // hands the click to that item's handleClick.
        listView.setOnItemClickListener((p, v, pos, id) -> listItems.get(pos).handleClick(v));
        final CpuFeedAdapter adapter = new CpuFeedAdapter(getActivity(), listItems);
        listView.setAdapter(adapter);
        CpuFeedLoader.getInstance().loadFeedRefresh(getActivity(), adapter, listItems, refreshView);
    }

    /**
     * 面向其他组件获取Intent构造方法，启动当前Activity
     */
    public static void launch(Context context) {
        final Intent starter = buildIntent(context);
        context.startActivity(starter);
    }

    /**
     * 构造启动当前Activity的Intent
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        final Intent starter = new Intent();
        starter.setClass(context, ScreenLockActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets launch be called with a non-Activity context such as a
        // service or receiver. EXCLUDE_FROM_RECENTS keeps the page out of the recent-apps list.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return starter;
    }

    /**
     * The empty body swallows the back key, so pressing back does not close the page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


}
