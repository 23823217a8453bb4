/*
 * Stacks a hidden refresh header above a ListView whose last row is a load-more footer. A touch
 * listener watches for a pull from the top, and the scroll listener watches for the footer coming
 * into view. Each trigger sets its flag, updates its text and calls the listener. While either
 * flag is set, neither trigger fires again. onLoadFinish clears both flags, restores the texts and
 * refreshes the wrapped adapter.
 */
package com.fenvedor.app.sdk.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull to refresh (a pull down at its top) and load more (when its end comes into
 * view). onLoadFinish ends either and shows the rows that arrived.
 */
public class RefreshAndLoadMoreView extends LinearLayout {

    public interface LoadAndRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public final TextView refreshHeader;
    public final ListView listView;
    public final TextView loadMoreFooter;
    public LoadAndRefreshListener listener;
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * Y of the last ACTION_DOWN that began with the list at its top; -1 means no pull is being
     * tracked.
     */
    public float downY = -1;

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setText("正在刷新...");
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setPadding(padding, padding, padding, padding);
        refreshHeader.setVisibility(GONE);
        addView(refreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // Height 0 with weight 1 gives the list all the height left under the header.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        loadMoreFooter = new TextView(context);
        loadMoreFooter.setText("上拉加载更多");
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setPadding(padding, padding, padding, padding);
        // Added as a row that cannot be selected. With a footer present, the list wraps whatever
        // adapter is set in a HeaderViewListAdapter, which onLoadFinish relies on.
        listView.addFooterView(loadMoreFooter, null, false);
        listView.setOnTouchListener(this::onListTouch);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The footer is the last row: once it is in view under loaded rows, the next page is due.
                if (total > listView.getFooterViewsCount() && first + visible >= total && !refreshing && !loadingMore && listener != null) {
                    // Set before the listener is called, so scroll events during the request
                    // trigger nothing. Example: 10 rows plus the footer give a total of 11; first
                    // 3 with 8 visible reaches 11 and asks once. An empty list has a total of 1,
                    // no more than the footer count, so it never asks.
                    loadingMore = true;
                    loadMoreFooter.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    private boolean onListTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // At the top means the first item is the first one visible and its top is not scrolled
            // above the list; an empty list also counts.
            boolean atTop = listView.getFirstVisiblePosition() == 0 && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
            // A touch that starts anywhere else stores -1, so its release cannot start a refresh.
            downY = atTop ? event.getY() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            // The finger must end more than 64 dp below where it went down, which is over 192 px
            // at density 3. Only the release position is compared, not the path in between.
            boolean pulled = event.getY() - downY > 64 * getResources().getDisplayMetrics().density;
            downY = -1;
            if (pulled && !refreshing && !loadingMore && listener != null) {
                refreshing = true;
                refreshHeader.setVisibility(VISIBLE);
                listener.onRefresh();
            }
        }
        // Returns false so the list still gets every event and scrolls normally; this listener
        // only observes.
        return false;
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener listener) {
        this.listener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onLoadFinish() {
        // Must be called after every refresh or page load, because until then both triggers stay
        // blocked.
        refreshing = false;
        loadingMore = false;
        refreshHeader.setVisibility(GONE);
        loadMoreFooter.setText("上拉加载更多");
        // The loaders notify the list only for a first or refreshed page; an appended page shows here.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
