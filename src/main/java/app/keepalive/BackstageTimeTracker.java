package app.keepalive;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class BackstageTimeTracker {

    public static final String PREFS_NAME = "app_time_info";
    public static final String KEY_BACKSTAGE_TIME = "app_at_backstage_time";
    public static final String KEY_FIRST_SHOW = "app_is_first_show";

    /**
     * These products are evaluated as int before widening to long. 4 h is 14,400,000 and fits, but
     * much larger factors would overflow.
     */
    public static final long FIRST_SHOW_INTERVAL_MS = 4 * 60 * 60 * 1000; // 4小时
    public static final long INTERVAL_MS = 3 * 60 * 60 * 1000;             // 3小时
    public static final long SHORT_INTERVAL_MS = 5*60*1000;             // 5分钟

    public static void checkBackstageTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long backstageTime = prefs.getLong(KEY_BACKSTAGE_TIME, 0);
        boolean isFirstShow = prefs.getBoolean(KEY_FIRST_SHOW, false);
        // A stored time of 0 means it was never saved, and then nothing happens. Only
        // saveBackstageTime starts the tracking.
        if (backstageTime != 0) {
            long currentTime = System.currentTimeMillis();
            // If the clock moved backwards the interval is negative and never reaches either
            // threshold.
            long interval = currentTime - backstageTime;

            Log.e(BackstageTimeTracker.class.getSimpleName(), "time "+interval);

            // The first window needs 4 hours and later ones 3. On expiry the stored time is reset
            // to now, so the next window counts from this check, not from the earlier save.
            if (!isFirstShow) {
                // 首次显示
                if (interval >= FIRST_SHOW_INTERVAL_MS) {
                    // 达到4小时
                    clearState();
                    saveFirstShow(prefs, true);
                    saveBackstageTime(prefs, currentTime);
                }
            } else {
                // 非首次显示
                if (interval >= INTERVAL_MS) {
                    // 达到3小时
                    clearState();
                    saveBackstageTime(prefs, currentTime);
                }
            }
        }
    }

    public static void saveBackstageTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_BACKSTAGE_TIME, time).apply();
    }

    public static void saveFirstShow(SharedPreferences prefs, boolean isFirstShow) {
        prefs.edit().putBoolean(KEY_FIRST_SHOW, isFirstShow).apply();
    }

    public static void saveBackstageTime(SharedPreferences prefs, long time) {
        prefs.edit().putLong(KEY_BACKSTAGE_TIME, time).apply();
    }

    public static void clearState() {
    }
}
