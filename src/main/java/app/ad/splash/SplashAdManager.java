/*
 * Shows a splash ad in the given container and tells the caller through SplashCallback when to
 * move on. Each show call builds a new ATSplashAd with AdManager.splashAdId. It shows the ad if it
 * is ready, otherwise it requests one and onAdLoaded shows it. onFinished fires on a no-ad error
 * and on dismiss, and analytics events mark show, load, failure, dismiss and click. When ads are
 * disabled, show returns without calling onFinished.
 */
package app.ad.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.fenvedor.app.R;

import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;
import app.util.Logger;

public class SplashAdManager {
    /**
     * Replaced on every show call. release is the only place onDestroy runs.
     */
    public ATSplashAd ad;

    // Holder
    public static final class SplashManagerHolder {
        public static final SplashAdManager instance = new SplashAdManager();

        public static SplashAdManager getInstance() {
            return instance;
        }
    }

    public static SplashAdManager getInstance() {
        return SplashManagerHolder.getInstance();
    }

    public static ATSplashAd getAd(SplashAdManager manager) {
        return manager.ad;
    }


    /**
     * Calls onDestroy() on the ad before dropping the reference.
     */
    public void release(){
        if(ad != null) {
            ad.onDestroy();
            ad = null;
        }
    }

    public interface SplashCallback{
        public void onFinished();
    }

    /**
     * callback must be non-null on the no-ad and dismiss paths, because it is called there without
     * a check.
     */
    public void show(Activity activity, FrameLayout adContainer, SplashCallback callback) {
        if (!AdManager.adEnabled) {
            return;
        }
        ad = new ATSplashAd(activity, AdManager.splashAdId, new ATSplashAdListener() {
            @Override
            public void onAdShow(ATAdInfo adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_show));
            }

            @Override
            public void onAdLoaded() {
                // Shows through the field, so it uses the ad this show call assigned unless a
                // later call replaced it.
                getAd(SplashAdManager.this).show(activity, adContainer);
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_start));
            }

            @Override
            public void onNoAdError(AdError adError) {
                Logger.logError("onNoAdError:%s" + adError.getFullErrorInfo());
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_start_failed));
                callback.onFinished();
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_dismiss));
                callback.onFinished();
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_interaction));
            }
        });
        // Checked right after construction. If not ready, the listener above drives the rest of
        // the flow.
        if (ad.isAdReady()) {
            Logger.logInfo("SplashAd is ready to show.");
            ad.show(activity, adContainer);
        } else {
            Logger.logInfo("SplashAd isn't ready to show, start to request.");
            ad.loadAd();
        }
    }
}
