/*
 * Shared singleton that fills a FrameLayout with a native ad. Each loadNativeAd call creates and
 * initializes a new NativeAdLoader, starts its request, logs a start event and attaches a
 * listener. On success the listener swaps the container's views for the rendered ad. Results are
 * logged through EventLogger. destroy detaches the listener and releases the loader.
 */
package app.ads.nativead;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.fenvedor.app.R;

import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;

public class NativeAdManager {


  public NativeAdManager() {
  }

  public NativeAdLoader loader;

  public static final class NativeAdManagerHolder {
    public static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
      return INSTANCE;
    }
  }

  public static NativeAdManager getInstance() {
    return NativeAdManager.NativeAdManagerHolder.getInstance();
  }

  /**
   * Reads the loader at the moment it is called, so the success callback uses whichever loader is
   * current then.
   */
  public static NativeAdLoader getLoader(NativeAdManager manager) {
    return manager.loader;
  }

  public void loadNativeAd(Activity activity, FrameLayout container, String placementId) {
    if (!AdManager.adEnabled) {
      return;
    }
    this.loader = new NativeAdLoader(placementId);
    this.loader.init(activity);
    this.loader.loadAd();
    EventLogger.logEvent(activity, activity.getString(R.string.event_native_ad_start));

    this.loader.setListener(new NativeAdLoader.NativeAdListener() {
      @Override
      public void onLoadSuccess() {
        // If showAd returns null, the container keeps its existing views and no show event is
        // logged.
        ATNativeAdView adView = NativeAdManager.getLoader(NativeAdManager.this).showAd();
        if (adView != null) {
          container.removeAllViews();
          container.addView(adView);
          EventLogger.logEvent(activity, activity.getString(R.string.event_native_ad_show));
        }
      }


      @Override
      public void onLoadFailed() {
        EventLogger.logEvent(activity, activity.getString(R.string.event_native_ad_start_failed));
      }

      @Override
      public void onAdInteraction() {
        EventLogger.logEvent(activity, activity.getString(R.string.event_native_ad_interaction));
      }
    });
  }

  /**
   * Repeat calls do nothing once loader is null. A load still pending then reports to no one.
   */
  public void destroy() {
    if (this.loader != null) {
      this.loader.setListener(null);
      this.loader.destroy();
      this.loader = null;
    }
  }


}
