/*
 * Empty static hook: handleAllResult ignores its ResultCallback and does nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.AllResultActivity;

public final class AllResultCallbacks {

    public static void handleAllResult(AllResultActivity.ResultCallback callback) {
    }
}
