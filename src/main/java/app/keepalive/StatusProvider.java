package app.keepalive;

import android.content.Context;
import android.net.Uri;

/**
 * Status is passed through ContentResolver.getType on this package's own authority, with the value
 * encoded in the URI. It only takes effect if a provider answers those paths.
 */
public class StatusProvider {
    public static final int STATUS_NULL = 0;
    public static final int STATUS_NOT_INITIALIZED = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_DESTROYED = 4;

    /**
     * Any code other than 1 to 4, including STATUS_NULL, is sent as "null". STATUS_DESTROYED runs
     * onDestroyed before the write.
     */
    public static void setStatus(Context context, int status) {
        String value = "null";
        if (status == STATUS_NOT_INITIALIZED) {
            value = "not_initialized";
        } else if (status == STATUS_SHOWN) {
            value = "shown";
        } else if (status == STATUS_STOPPED) {
            value = "stopped";
        } else if (status == STATUS_DESTROYED) {
            value = "destroyed";
            onDestroyed(context);
        }
        // Resolver failures are swallowed, and the status is then not recorded.
        try {
            context.getContentResolver().getType(Uri.parse(String.format("content://%s/setstatus?v=%s", context.getPackageName(), value)));
        } catch (Exception e) {
        }
    }

    public static int getStatus(Context context) {
        try {
            // A null reply, an unknown string and any exception all map to STATUS_NULL, so a
            // caller cannot tell "never set" from "lookup failed".
            String value = context.getContentResolver().getType(Uri.parse(String.format("content://%s/getstatus", context.getPackageName())));
            if (value == null) {
                return STATUS_NULL;
            }
            if (value.equals("not_initialized")) {
                return STATUS_NOT_INITIALIZED;
            } else if (value.equals("shown")) {
                return STATUS_SHOWN;
            } else if (value.equals("stopped")) {
                return STATUS_STOPPED;
            } else if (value.equals("destroyed")) {
                return STATUS_DESTROYED;
            } else {
                return STATUS_NULL;
            }
        } catch (Exception ignored) {

        }
        return STATUS_NULL;
    }

    public static void onDestroyed(Context context) {

    }
}
