/*
 * Gates analytics logging on one process-wide flag. setEnabled stores the flag, and logEvent,
 * onPageStart and onPageEnd write a prefixed line through Logger only while it is true, so calls
 * made before then are dropped. getDeviceInfo reads the secure Android ID and the model whether or
 * not the flag is set.
 */
package com.wifi.app.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.util.Logger;

/**
 * The app's analytics: while enabled (after the user agrees), each event and page is logged by name.
 */
public final class EventLogger {

    /**
     * Static and only held in memory here, so it starts false in each new process until setEnabled
     * runs.
     */
    private static boolean enabled;

    /**
     * The context is not used; only the flag changes.
     */
    public static void setEnabled(Context context, boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled(Context context) {
        return enabled;
    }

    public static void logEvent(Context context, String event) {
        if (enabled) {
            Logger.logInfo("event: " + event);
        }
    }

    public static void onPageStart(String page) {
        if (enabled) {
            Logger.logInfo("page start: " + page);
        }
    }

    public static void onPageEnd(String page) {
        if (enabled) {
            Logger.logInfo("page end: " + page);
        }
    }

    /** The device id and model. */
    public static String[] getDeviceInfo(Context context) {
        return new String[]{Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), Build.MODEL};
    }
}
