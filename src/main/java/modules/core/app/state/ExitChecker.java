/*
 * canExit returns true only for a press within 2 s of the previous recorded one, then resets.
 */
package modules.core.app.state;

import android.os.SystemClock;

/**
 * The app exits on a second back press within two seconds of the first.
 */
public final class ExitChecker {

    private static final long INTERVAL = 2000;

    private static long lastPressTime;

    public static boolean canExit() {
        long now = SystemClock.uptimeMillis();
        // Zero means no pending press. Presses at 5,000 and 6,200 ms return false then true, and a
        // third quick press starts over.
        if (lastPressTime != 0 && now - lastPressTime < INTERVAL) {
            lastPressTime = 0;
            return true;
        }
        lastPressTime = now;
        return false;
    }
}
