/*
 * Keeps the ad settings in static fields that the rest of the app reads. fetchAdConfig takes the
 * configuration address from the ad_config_url string resource and, inside a TaskScheduler task,
 * downloads and parses the JSON with Gson. It then hands the result to applyConfig through
 * AppContextHolder.runOnUiThread, so fetched values are written on the main thread. applyConfig
 * copies the first ad entry's slot ids and types, turns the two interval texts into milliseconds
 * and then raises initialized and adEnabled. A failed download or parse is only logged and leaves
 * every field as it was.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;

import com.fenvedor.app.R;
import com.google.gson.Gson;
import com.wifi.app.analytics.EventLogger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.bean.AdsConfigBean;
import app.util.AppContextHolder;
import app.util.Logger;
import app.util.TaskScheduler;

/**
 * The ad settings every ad call reads. They come from the ad configuration that fetchAdConfig
 * fetches; until one arrives adEnabled is false and every ad call does nothing.
 */
public class AdManager {

    /**
     * Set to true by applyConfig and never cleared in this class.
     */
    public static boolean adEnabled;
    /** The ad SDKs are set up: a configuration has been applied. */
    public static boolean initialized;

    public static String splashAdId;
    /** The native slots: native_1 (home), native_2 (the result pages), native_3 (data usage). */
    public static String adIdA;
    public static String adIdB;
    public static String adTypeB;
    public static String adIdC;
    /** The pop-up ad (app_finish): its id and type ("v" rewarded video, "i" interstitial). */
    public static String adIdD;
    public static String adTypeD;
    /** The ad the result pages show (task_finish). */
    public static String adIdE;
    public static String adTypeE;
    /** The ad the home page shows adDelayMs after a resume (app_in_timer). */
    public static String adIdF;
    public static String adTypeF;
    /**
     * Starts at 3000 ms (3 s) and is replaced by timeInterval_in seconds times 1000.
     */
    public static long adDelayMs = 3000;
    /** The ad the home screen shows on back (back_key). */
    public static String adIdG;
    public static String adTypeG;
    /** The content feed's channel (water_full). */
    public static String channelId;
    /** How often the configuration is fetched again. */
    public static long adIntervalMs = 600000;

    /**
     * The address is read on the calling thread because it needs the Context, so the task captures
     * only the string.
     */
    public static void fetchAdConfig(Context context) {
        String address = context.getString(R.string.ad_config_url);
        TaskScheduler.execute(() -> {
            try (Reader reader = new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8)) {
                AdsConfigBean config = new Gson().fromJson(reader, AdsConfigBean.class);
                AppContextHolder.runOnUiThread(() -> applyConfig(config));
            } catch (Exception e) {
                Logger.logWarn("fetchAdConfig failed", e);
            }
        });
    }

    /**
     * Returns without touching any field when the configuration or its ad list is null or empty,
     * so an empty response keeps the previous settings.
     */
    public static void applyConfig(AdsConfigBean config) {
        if (config == null || config.getAdConfig() == null || config.getAdConfig().isEmpty()) {
            return;
        }
        // Only the first entry is used, and a slot missing from it sets its id and type to null,
        // clearing any earlier value.
        AdsConfigBean.AdConfigBean ads = config.getAdConfig().get(0);
        splashAdId = ads.splash == null ? null : ads.splash.id;
        adIdA = ads.native_1 == null ? null : ads.native_1.id;
        adIdB = ads.native_2 == null ? null : ads.native_2.id;
        adTypeB = ads.native_2 == null ? null : ads.native_2.type;
        adIdC = ads.native_3 == null ? null : ads.native_3.id;
        adIdD = ads.app_finish == null ? null : ads.app_finish.id;
        adTypeD = ads.app_finish == null ? null : ads.app_finish.type;
        adIdE = ads.task_finish == null ? null : ads.task_finish.id;
        adTypeE = ads.task_finish == null ? null : ads.task_finish.type;
        adIdF = ads.app_in_timer == null ? null : ads.app_in_timer.id;
        adTypeF = ads.app_in_timer == null ? null : ads.app_in_timer.type;
        adIdG = ads.back_key == null ? null : ads.back_key.id;
        adTypeG = ads.back_key == null ? null : ads.back_key.type;
        channelId = ads.water_full == null ? null : ads.water_full.id;
        // The intervals are whole seconds kept as text.
        adDelayMs = seconds(config.getTimeInterval_in(), adDelayMs);
        adIntervalMs = seconds(config.getTimeInterval_out(), adIntervalMs);
        initialized = true;
        adEnabled = true;
    }

    /**
     * Turns whole seconds kept as text into milliseconds, so " 30 " gives 30000. Null text or text
     * that is not a number raises a NullPointerException or NumberFormatException, both
     * RuntimeExceptions, and returns fallbackMs. Since that is the field's current value, a bad
     * entry keeps the previous interval.
     */
    private static long seconds(String text, long fallbackMs) {
        try {
            return Long.parseLong(text.trim()) * 1000L;
        } catch (RuntimeException e) {
            return fallbackMs;
        }
    }

    /**
     * The event name joins the two numbers, so adType 2 and status 1 log "ad_2_1".
     */
    public static void logAdEvent(Activity activity, int adType, int status) {
        EventLogger.logEvent(activity, "ad_" + adType + "_" + status);
    }
}
