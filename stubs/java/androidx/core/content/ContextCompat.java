// Stand-in for AndroidX Core's ContextCompat (an AAR that Maven Central does not serve as a jar):
// the platform calls it wraps, for API 23 and later.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // There is no null check on permission; AndroidX throws NullPointerException for a null
        // permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
