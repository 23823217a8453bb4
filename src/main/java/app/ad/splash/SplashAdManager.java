package app.ad.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvedor.app.R;

import app.ads.manager.AdManager;
import com.wifi.app.analytics.EventLogger;
import app.util.Logger;
import f.c.d.b.p;
import f.c.j.d.a_2;

public class SplashAdManager {
    public a_2 ad;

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

    public static a_2 getAd(SplashAdManager manager) {
        return manager.ad;
    }


    /**
     * Calls d() on the ad before dropping the reference.
     */
    public void release(){
        if(ad != null) {
            ad.d();
            ad = null;
        }
    }

    public interface SplashCallback{
        public void onFinished();
    }

    /**
     * When ads are disabled the callback is never invoked, so the caller must continue on its own.
     * Otherwise callback must be non-null: it runs on load failure and on dismiss.
     */
    public void show(Activity activity, FrameLayout adContainer, SplashCallback callback) {
        if (!AdManager.adEnabled) {
            return;
        }
        // Each call replaces ad with a new instance built for this activity and callback.
        ad = new a_2(activity, AdManager.splashAdId, new f.c.j.d.b() {
            @Override
            public void b(f.c.d.b.b adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_show));
            }

            @Override
            public void onAdLoaded() {
                // Reads the field when loading finishes, so the instance from the latest show()
                // call is the one displayed.
                getAd(SplashAdManager.this).a(activity, adContainer);
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_start));
            }

            @Override
            public void a(p adError) {
                Logger.logError("onNoAdError:%s" + adError.c());
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_start_failed));
                callback.onFinished();
            }

            @Override
            public void c(f.c.d.b.b adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_dismiss));
                callback.onFinished();
            }

            @Override
            public void a(f.c.d.b.b adInfo) {
                EventLogger.logEvent(activity, activity.getResources().getString(R.string.event_open_ad_interaction));
            }
        });
        // If not shown here, onAdLoaded shows it into adContainer once loading finishes.
        if (ad.b()) {
            Logger.logInfo("SplashAd is ready to show.");
            ad.a(activity, adContainer);
        } else {
            Logger.logInfo("SplashAd isn't ready to show, start to request.");
            ad.c();
        }
    }
}
