/*
 * init must run before getContext, which otherwise returns null. Only the application context is
 * kept, so the static field holds no activity.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context for the static helpers, and runs tasks on the main thread.
 */
public final class AppContextHolder {

    private static Context sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * On the main thread the task runs at once, before this method returns; on any other thread it
     * is queued to the main looper.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
