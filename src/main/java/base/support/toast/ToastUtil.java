/*
 * Shows short toasts with the application context. Each toast is posted through
 * AppContextHolder.runOnUiThread, so callers on any thread can use it. The resource overload
 * resolves the text before posting.
 */
package base.support.toast;

import android.widget.Toast;

import app.util.AppContextHolder;

/**
 * Short toasts from anywhere, on the main thread.
 */
public final class ToastUtil {

    public static void show(int id) {
        show(AppContextHolder.getContext().getText(id));
    }

    public static void show(CharSequence text) {
        AppContextHolder.runOnUiThread(() -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
