/*
 * Shows AnyThink interstitial ads from one shared instance. showInterstitial shows a ready ad at
 * once. Otherwise loadAd builds a new ATInterstitial with a listener, and requestAd starts the
 * load; the load callback then shows the ad at most once, guarded by adHandled. The listener
 * reports load, load failure, click, show, close and video error to AdManager.logAdEvent using the
 * STATUS codes, and on close it starts loading the next ad through requestNextAd. The fields ad
 * and adHandled carry state between calls, and destroy and release both drop the ad reference.
 */
package app.ads.interstitial;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ads.manager.AdManager;
import app.util.Logger;


public class InterstitialManager {

  /**
   * Has no initializer, so it is 0 and the six codes run 0 to 5. None of these fields is final, so
   * each getter returns whatever the field holds when it is called.
   */
  public static int STATUS_LOADED;
  public static int STATUS_LOAD_FAILED = 1;
  public static int STATUS_CLICKED = 2;
  public static int STATUS_SHOWN = 3;
  public static int STATUS_CLOSED = 4;
  public static int STATUS_FAILED = 5;

  /**
   * Replaced by every loadAd call. It is null before the first load and after destroy or release,
   * and each helper below checks for that.
   */
  public ATInterstitial ad;
  /**
   * When true, the pending load callback will not show the ad.
   */
  public boolean adHandled = false;


  public static InterstitialManager getInstance() {
    return InterstitialHolder.getInstance();
  }

  public InterstitialManager() {

  }

  /**
   * Holder idiom: INSTANCE is created when this class is first initialized, which is on the first
   * getInstance call.
   */
  public static final class InterstitialHolder {
    public static final InterstitialManager INSTANCE = new InterstitialManager();

    public static InterstitialManager getInstance() {
      return INSTANCE;
    }
  }

  /**
   * 初次加载插屏广告并展示
   */
  public void showInterstitial(final Activity activity, boolean autoRequest, String placementId, int adType) {
    if (!AdManager.adEnabled) {
      return;
    }
    // With autoRequest true the flag starts set, so an ad loaded by this call is not shown by the
    // callback below.
    this.adHandled = autoRequest;
    // A ready ad is shown at once. Setting adHandled to true makes a later load callback skip
    // showing it a second time.
    if (isAdReady()) {
      this.adHandled = true;
      showAd(activity);
    } else {
      // The callback shows the ad only while adHandled is false, then sets it to true so a repeated
      // load callback does not show again.
      loadAd(activity, () -> {
        // 加载成功，如果没有预览过就展示
        if (!this.adHandled) {
          this.adHandled = true;
          showAd(activity);
        }
      }, placementId, adType);
      // Runs after loadAd, so ad is the new instance and its listener is already attached when
      // loading starts.
      requestAd();

    }
  }

  /**
   * 插屏广告加载成功回调
   */
  public interface InterstitialCallback {
    void onAdLoaded();
  }


  public static int getStatusLoaded() {
    return STATUS_LOADED;
  }

  public static int getStatusLoadFailed() {
    return STATUS_LOAD_FAILED;
  }

  public static int getStatusClicked() {
    return STATUS_CLICKED;
  }

  public static int getStatusShown() {
    return STATUS_SHOWN;
  }

  public static int getStatusClosed() {
    return STATUS_CLOSED;
  }

  public static int getStatusFailed() {
    return STATUS_FAILED;
  }


  // 判断广告是否准备好
  private boolean isAdReady() {
    // False when no ad has been built yet, so the first showInterstitial always takes the load
    // path.
    return null != ad && ad.isAdReady();
  }

  // 请求加载广告
  private void requestAd() {
    if (ad != null) {
      ad.load();
    }
  }


  private void showAd(Activity activity) {
    if (ad != null) {
      ad.show(activity);
    }
  }

  /**
   * Only drops the reference. The next showInterstitial then builds a fresh ATInterstitial.
   */
  public void destroy() {
    if (ad != null) {
      ad = null;
    }
  }


  /**
   * Each call builds a new ATInterstitial and does not start loading; requestAd does that. The
   * listener keeps activity and adType so that every event is logged against the same ad type.
   */
  private void loadAd(Activity activity, InterstitialCallback interstitialCallback, final String placementId, int adType) {
    // 加载广告
    ad = new ATInterstitial(activity, placementId);
    ad.setAdListener(new ATInterstitialExListener() {
      @Override
      public void onInterstitialAdVideoError(AdError adError) {
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusFailed());
        Logger.logInfo("onInterstitialAdVideoError: %s \n" + adError.getFullErrorInfo());
      }

      @Override
      public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
        Logger.logInfo("onInterstitialAdVideoStart: %s \n" + adInfo.toString());
      }

      @Override
      public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
        Logger.logInfo("onInterstitialAdVideoEnd: %s \n" + adInfo.toString());
      }

      @Override
      public void onInterstitialAdClicked(ATAdInfo adInfo) {
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusClicked());
        Logger.logInfo("onInterstitialAdClicked: %s \n" + adInfo.toString());

      }

      @Override
      public void onInterstitialAdShow(ATAdInfo adInfo) {
        Logger.logInfo("onInterstitialAdShow: %s \n" + adInfo.toString());
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusShown());
      }


      @Override
      public void onInterstitialAdClose(ATAdInfo adInfo) {
        // On close, requestNextAd calls requestAd on whatever ad is current at that moment.
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusClosed());
        Logger.logInfo("onInterstitialAdClose: %s \n" + adInfo.toString());
        // 加载下一个广告
        InterstitialManager.requestNextAd(InterstitialManager.this);
      }

      @Override
      public void onInterstitialAdLoadFail(AdError adError) {
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusLoadFailed());
        Logger.logInfo("onInterstitialAdLoadFail: %s \n" + adError.getFullErrorInfo());
      }

      @Override
      public void onDeeplinkCallback(final ATAdInfo adInfo, boolean status) {
        Logger.logInfo("onDeeplinkCallback:" + adInfo.toString() + "--status:" + status);
      }

      @Override
      public void onInterstitialAdLoaded() {
        Logger.logInfo("onInterstitialAdLoaded");
        if (interstitialCallback != null) {
          interstitialCallback.onAdLoaded();
        }
        AdManager.logAdEvent(activity, adType, InterstitialManager.getStatusLoaded());
      }
    });
  }


  /**
   * Same effect as destroy.
   */
  public void release() {
    if (ad != null) {
      ad = null;
    }
  }

  /**
   * Static entry used from the close listener; it only delegates to requestAd.
   */
  public static void requestNextAd(InterstitialManager manager) {
    manager.requestAd();
  }

}
