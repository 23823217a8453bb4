/*
 * Rejects a click that comes within 300 ms of the previous attempt; every call, allowed or not,
 * restarts the window.
 */
package app.util;

public class ClickThrottle {

    public static long lastClickTime;
    public static final int clickIntervalMs = 300;

    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        boolean allowed = (now - lastClickTime) >= clickIntervalMs;
        lastClickTime = now;
        return allowed;
    }
}
