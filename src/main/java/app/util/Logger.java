/*
 * Wraps android.util.Log with a fixed tag and a global on/off switch, and reads system properties
 * through reflection. The single-argument methods skip null messages. The overloads that take a
 * Throwable pass the message as it is and use the two-argument Log call when the throwable is
 * null.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class Logger {

    public static final String TAG = "WIFI";
    /**
     * Public and mutable; while false, every log method returns without output.
     */
    public static boolean enabled = true;

    public static void release() {
    }

    public static void logInfo(String message) {
        if (enabled && message != null) {
            Log.i(TAG, message);
        }
    }

    public static void logWarn(String message) {
        if (enabled && message != null) {
            Log.w(TAG, message);
        }
    }

    public static void logWarn(String message, Throwable throwable) {
        if (enabled) {
            if (throwable == null) {
                Log.w(TAG, message);
            } else {
                Log.w(TAG, message, throwable);
            }
        }
    }

    public static void logError(String message) {
        if (enabled && message != null) {
            Log.e(TAG, message);
        }
    }

    public static void logError(String message, Throwable throwable) {
        if (enabled) {
            if (throwable == null) {
                Log.e(TAG, message);
            } else {
                Log.e(TAG, message, throwable);
            }
        }
    }

    public static void logDebug(String message) {
        if (enabled && message != null) {
            Log.d(TAG, message);
        }
    }

    public static void logDebug(String message, Throwable throwable) {
        if (enabled) {
            if (throwable == null) {
                Log.d(TAG, message);
            } else {
                Log.d(TAG, message, throwable);
            }
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is outside the public SDK, so it is found by name; any failure,
            // including a missing class or a security error, returns defaultValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            return (String) getMethod.invoke(clazz, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static boolean isShellLogEnabled() {
        String flag = getSystemProperty("debug.shell.log.enabled", "0");
        // Only the exact value 1 turns it on; an unset property yields 0.
        return TextUtils.equals("1", flag);
    }
}
