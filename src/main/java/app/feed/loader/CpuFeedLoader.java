/*
 * Requests Baidu content-feed items and adds them to the caller's list, which backs a
 * CpuFeedAdapter. loadFeed, loadFeedPaged and loadFeedRefresh all route to loadFeedFull. That
 * method builds a new NativeCPUManager with a listener, sets font, dark mode and page size, and
 * calls requestAd, which sends the request with a stored custom user id. On load, a refresh clears
 * the list before new items are appended. The refresh view is told to finish on success, error and
 * no-ad alike.
 */
package app.feed.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.fenvedor.app.sdk.baidu.RefreshAndLoadMoreView;

import app.ads.manager.AdManager;
import app.prefs.PreferenceStore;
import app.feed.adapter.CpuFeedAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CpuFeedLoader {

  public CpuFeedLoader() {

  }

  public static CpuFeedLoader getInstance() {
    return LoaderHolder.getInstance();
  }

  public NativeCPUManager cpuManager;
  /**
   * Passed to loadAd. The manager itself is built with AdManager.channelId, a separate value.
   */
  public int channelId = 1022;
  public int pageIndex = 1;

  /**
   * Static inner class doesn't hold an outer reference.
   */
  public static final class LoaderHolder {
    public static final CpuFeedLoader INSTANCE = new CpuFeedLoader();

    public static CpuFeedLoader getInstance() {
      return INSTANCE;
    }
  }

  /**
   * 初次加载Feed
   */
  public void loadFeed(Activity activity, CpuFeedAdapter adapter, List<IBasicCPUData> items) {
    loadFeedFull(activity, adapter, items, null, 10);
  }

  /**
   * 初次加载Feed时，加载自定义每页数量的广告数据
   */
  public void loadFeedPaged(Activity activity, CpuFeedAdapter adapter, List<IBasicCPUData> items, int pageSize) {
    loadFeedFull(activity, adapter, items, null, pageSize);
  }

  /**
   * 刷新或加载更多的时候加载更多Feed，将广告追加到现有广告之后
   */
  public void loadFeedRefresh(Activity activity, CpuFeedAdapter adapter, List<IBasicCPUData> items, RefreshAndLoadMoreView refreshAndLoadMoreView) {
    loadFeedFull(activity, adapter, items, refreshAndLoadMoreView, 10);
  }

  public void loadFeedFull(Activity activity, CpuFeedAdapter adapter, List<IBasicCPUData> items, RefreshAndLoadMoreView refreshAndLoadMoreView, int pageSize) {
    if (!AdManager.adEnabled) {
      return;
    }
    // Sets the SDK's action bar theme before every load.
    AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_GREEN_THEME);
    cpuManager = new NativeCPUManager(activity, AdManager.channelId, new NativeCPUManager.CPUAdListener() {
      @Override
      public void onAdLoaded(List<IBasicCPUData> adData) {
        /**广告数据加载成功，数据返回有可能有多条也有可能一条也没有**/
        if (refreshAndLoadMoreView != null && refreshAndLoadMoreView.isRefreshing()) {
          //如需支持刷新，需要保存自己的adData列表，收到广告数据后将原数据清空，新数据保存
          items.clear();
        }
        // Null or empty results add nothing and skip the notify, but the refresh view is still
        // finished below.
        if (adData != null && adData.size() > 0) {
          items.addAll(adData);
          // The adapter is notified only when the list holds exactly this batch. Example: a first
          // load of 10 gives 10 == 10 and notifies; a load-more of 10 onto 10 gives 20 != 10 and
          // does not; a refresh clears first, so it notifies.
          if (items.size() == adData.size()) {
            //初次加载数据的时候刷新UI
            adapter.notifyDataSetChanged();
          }
        }
        if (refreshAndLoadMoreView != null) {
          refreshAndLoadMoreView.onLoadFinish();
        }
      }

      @Override
      public void onAdError(String message, int errorCode) {
        //广告请求失败
        if (refreshAndLoadMoreView != null) {
          refreshAndLoadMoreView.onLoadFinish();
        }
        Logger.logWarn("onAdError reason:" + message + errorCode);
      }

      @Override
      public void onAdClick() {
        Logger.logInfo("onAdClick");
      }

      @Override
      public void onNoAd(String reason, int errorCode) {
        // Like onAdError, this ends a refresh or load-more.
        if (refreshAndLoadMoreView != null) {
          refreshAndLoadMoreView.onLoadFinish();
        }
        Logger.logWarn("onNoAd reason:" + reason);
      }

      @Override
      public void onVideoDownloadFailed() {
      }

      @Override
      public void onVideoDownloadSuccess() {
      }

      @Override
      public void onAdStatusChanged(String app) {
        // Returns early for an empty package name or a null list.
        if (TextUtils.isEmpty(app) || items == null) {
          return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
          IBasicCPUData adItemData = items.get(i);
          if (adItemData != null && adItemData.isDownloadApp()) {
            if (app.equals(adItemData.getAppPackageName())) {
              //此处需根据下载状态设置文案
            }
          }

        }
      }
    });
    cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
    cpuManager.setLpDarkMode(false);
    cpuManager.setPageSize(pageSize);
    // Passes the field pageIndex, which is 1 unless changed elsewhere.
    requestAd(pageIndex);

  }


  /**
   * Returns a new, empty, mutable list on each call, for use as the adapter's backing list.
   */
  public List<IBasicCPUData> emptyList() {
    return new ArrayList<>();
  }


  /**
   * Requires cpuManager, which loadFeedFull sets just before calling this.
   */
  public void requestAd(int pageIndex) {
    CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
    builder.setDownloadAppConfirmPolicy(1);
    // getString returns the empty string for a missing key, so the first request generates an id.
    String outerId = PreferenceStore.getInstance().getString("outerId");
    if (TextUtils.isEmpty(outerId)) {
      // A UUID string is 36 characters. Removing its 4 hyphens leaves 32 hex characters, and the
      // first 16 are kept. The id is stored so later requests and runs reuse it.
      outerId = UUID.randomUUID().toString();
      outerId = outerId.replace("-", "");
      outerId = outerId.substring(0, 16);
      PreferenceStore.getInstance().putString("outerId", outerId);
    }
    builder.setCustomUserId(outerId);
    cpuManager.setRequestParameter(builder.build());
    // The request timeout is 10 seconds.
    cpuManager.setRequestTimeoutMillis(10000);
    cpuManager.loadAd(pageIndex, channelId, true);
  }
}
