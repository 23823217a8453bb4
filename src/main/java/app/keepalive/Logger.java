package app.keepalive;

import android.text.TextUtils;
import android.util.Log;

/**
 * Static logging facade over android.util.Log. Null or empty messages are dropped, and nothing is
 * logged while enabled is false.
 */
public class Logger {

    public static String TAG = "BaseSDK";

    public static boolean enabled = true;//默认true

    public static void info(String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * TAG is read on every call, so a new tag applies to all later one-argument calls, not only to
     * those from the caller.
     */
    public static void setTag(String tag) {
        TAG = tag;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }


    /**
     * These overloads use the given tag instead of TAG but still obey enabled and the
     * empty-message check.
     */
    public static void info(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && enabled) {
            Log.e(tag, msg);
        }
    }
}
