/*
 * Shows one news channel as a scrolling list of Baidu content items with pull-to-refresh and
 * load-more. initView wires the list, the adapter and the refresh callbacks. initData restores the
 * channel id, builds the NativeCPUManager and requests page 1. Each later refresh or load-more
 * asks for the next page number, and the manager's listener fills the shared items list that the
 * adapter and the click handler both read.
 */
package app.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;
import com.fenvedor.app.sdk.baidu.RefreshAndLoadMoreView;

import com.fenvedor.app.base.BaseFragment;
import app.ads.manager.AdManager;
import app.prefs.PreferenceStore;
import app.feed.adapter.CpuFeedAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class NewsChildFragment extends BaseFragment<MyActivity> {


    public ListView listView;
    public RefreshAndLoadMoreView refreshLayout;
    public CpuFeedAdapter adapter;
    public int channelId = 1022;
    /**
     * Last page number requested; the first request uses 1 and nextPage raises it before each
     * later request.
     */
    public int pageIndex = 1;
    public NativeCPUManager cpuManager;
    /**
     * Shared by the adapter, the click handler and the load callback, so a row's position in the
     * list is also its index here.
     */
    public List<IBasicCPUData> items = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; the channel then comes from the arguments in
     * initData, or stays 1022 if there are none.
     */
    public NewsChildFragment() {
    }

    public NewsChildFragment(int channelId) {
        Logger.logDebug(String.valueOf(channelId));
        // Replaces the default of 1022 with the channel chosen by the tab; the arguments keep it
        // for a fragment that the system recreates.
        this.channelId = channelId;
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_child_fragment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.native_list_view);
        refreshLayout.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onLoadMore() {
                // Both gestures request the next page: pageIndex 1 becomes 2 on the first pull or
                // scroll, then 3, whichever gesture fires.
                loadAd(nextPage(NewsChildFragment.this));
            }

            @Override
            public void onRefresh() {
                loadAd(nextPage(NewsChildFragment.this));
            }
        });
        listView = refreshLayout.getListView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.WHITE);
        adapter = new CpuFeedAdapter(getActivity(), items);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The click is passed to the SDK data object at the same position, which performs that
            // item's own click action.
            items.get(position).handleClick(view);
        });
        listView.setAdapter(adapter);
    }

    @Override
    public boolean hasNoTitleBar() {
        return !super.hasNoTitleBar();
    }

    @Override
    public void initData() {
        // Arguments set by the one-argument constructor override the field default, and getInt
        // keeps the current value when the key is missing; the manager must exist before the first
        // loadAd, which calls into it.
        if (getArguments() != null) {
            channelId = getArguments().getInt("channelId", channelId);
        }
        // 1. 创建CPU的管理类
        initCpuManager();
        //加载广告
        loadAd(pageIndex);
    }

    private void initCpuManager() {
        // 设置titlebar的风格
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_GREEN_THEME);
        // The manager is built with the attached activity and AdManager.channelId, while this
        // fragment's own channelId is passed only per request in loadAd.
        cpuManager = new NativeCPUManager(getAttachActivity(), AdManager.channelId, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> adList) {
                // When a refresh is in progress the new batch replaces the list, so old items are
                // dropped before the new ones are added.
                if (getRefreshLayout(NewsChildFragment.this).isRefreshing()) {
                    getItems(NewsChildFragment.this).clear();
                }
                if (adList != null && adList.size() > 0) {
                    getItems(NewsChildFragment.this).addAll(adList);
                    // The adapter is notified here only when the list was empty before this batch:
                    // after a refresh clear, 10 new items give size 10, equal to 10; a load-more
                    // onto 10 existing items gives 20, not 10.
                    if (getItems(NewsChildFragment.this).size() == adList.size()) {
                        getAdapter(NewsChildFragment.this).notifyDataSetChanged();
                    }
                }
                getRefreshLayout(NewsChildFragment.this).onLoadFinish();

            }

            @Override
            public void onAdError(String reason, int errorCode) {
                getRefreshLayout(NewsChildFragment.this).onLoadFinish();
                // Any dialog still shown by the base fragment is closed on error; onNoAd does not
                // do this.
                if (isDialogShowing()) {
                    hideDialog();
                }
                Logger.logWarn("onAdError reason:" + reason + errorCode);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNoAd(String reason, int errorCode) {
                getRefreshLayout(NewsChildFragment.this).onLoadFinish();
                Logger.logWarn("onNoAd reason:" + reason);

            }

            @Override
            public void onAdClick() {
                Logger.logInfo("onAdClick");

            }

            @Override
            public void onAdStatusChanged(String appName) {
                // The scan runs only for a non-empty package name, and null entries or entries
                // that are not app downloads are skipped.
                if (TextUtils.isEmpty(appName) || getItems(NewsChildFragment.this) == null) {
                    return;
                }
                int itemSize = getItems(NewsChildFragment.this).size();
                for (int i = 0; i < itemSize; i++) {
                    // getItems returns a raw List, so each element needs this cast.
                    IBasicCPUData iBasicCPUData = (IBasicCPUData) getItems(NewsChildFragment.this).get(i);
                    if (iBasicCPUData == null || !iBasicCPUData.isDownloadApp()) {
                        continue;
                    }
                    appName.equals(iBasicCPUData.getAppPackageName());
                }
            }
        });
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        cpuManager.setLpDarkMode(false);
    }

    /**
     * 2. 加载广告内容
     */
    public void loadAd(int pageIndex) {
        //使用百度请求类
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        //添加自定义广告标识id
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The id is created only when none is stored under "outerId", so later requests from every
        // channel send the same custom user id.
        String outerId = preferenceStore.getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            // The UUID's 32 hex digits, with dashes removed, are cut to the first 16.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            preferenceStore.putString("outerId", outerId);
        }
        builder.setCustomUserId(outerId);
        // 配置广告请求参数
        cpuManager.setRequestParameter(builder.build());
        // 请求超时
        cpuManager.setRequestTimeoutMillis(10000);
        // 请求广告
        cpuManager.loadAd(pageIndex, channelId, true);
    }

    /**
     * These static accessors let the anonymous listener in initCpuManager reach the fragment's
     * fields.
     */
    public static RefreshAndLoadMoreView getRefreshLayout(NewsChildFragment newsChildFragment) {
        return newsChildFragment.refreshLayout;
    }

    public static List getItems(NewsChildFragment newsChildFragment) {
        return newsChildFragment.items;
    }

    public static CpuFeedAdapter getAdapter(NewsChildFragment newsChildFragment) {
        return newsChildFragment.adapter;
    }

    public static int nextPage(NewsChildFragment newsChildFragment) {
        // Pre-increment stores and returns the raised value, so a fragment at page 3 asks for page
        // 4.
        return ++newsChildFragment.pageIndex;
    }
}
