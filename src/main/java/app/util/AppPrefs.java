/*
 * Keeps app state in one SharedPreferences file named by AppInfo.getChannel(): a timestamp, a
 * UUID, the agreement and install flags, and two per-day flags. Each getter has a setter on the
 * same key. Writes use apply(), which updates the in-memory values at once and writes to disk
 * later. Methods that take no Context get one from AppContextHolder; when it is null, reads return
 * 0 or false and writes do nothing. A per-day flag stores today's date as yyyyMMdd and counts as
 * set only while that string equals the current date.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.support.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppPrefs {

    // ---- LastTime ----

    public static long getLastTime() {
        Context context = AppContextHolder.getContext();
        // With no context yet, the result reads as if no time was ever saved.
        if (context == null) return 0;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        return prefs.getLong("lastTime", 0L);
    }

    public static void setLastTime(long time) {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastTime", time);
        editor.apply();
    }

    // ---- UUID ----

    public static synchronized String getUuid(Context context) {
        // Returns null until setUuid has stored a value; both methods lock on the class, so a read
        // and a write never overlap.
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        return prefs.getString("uuid", null);
    }

    public static synchronized void setUuid(Context context, String uuid) {
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uuid", uuid);
        editor.apply();
    }

    // ---- Agreement state ----

    public static boolean isAgreed() {
        Context context = AppContextHolder.getContext();
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        // Defaults to false, so agreement holds only after it is stored, as onUserAgreed does.
        return prefs.getBoolean("agree_state", false);
    }

    public static void setAgreed(boolean agreed) {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("agree_state", agreed);
        editor.apply();
    }

    // ---- Installation state ----

    public static boolean isInstalled() {
        Context context = AppContextHolder.getContext();
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        return prefs.getBoolean("install_state", false);
    }

    public static void setInstalled(boolean installed) {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("install_state", installed);
        editor.apply();
    }

    // ---- Date-based flags (saved per day) ----

    public static boolean isTopWarnShownToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        // Locale.US keeps the digits ASCII whatever the device locale, so saved and compared
        // strings match; the default time zone decides where a day ends.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A key that was never saved reads as false, and so does a date saved on an earlier day,
        // because it no longer equals today's string.
        return TextUtils.equals(today, prefs.getString("top_warn_state", ""));
    }

    public static void saveTopWarnDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Overwrites any earlier day, so only the latest date is kept.
        editor.putString("top_warn_state", today);
        editor.apply();
    }

    public static boolean isWifiCheckedToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return TextUtils.equals(today, prefs.getString("wifi", ""));
    }

    public static void saveWifiDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        editor.putString("wifi", today);
        editor.apply();
    }
}
