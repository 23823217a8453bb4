/*
 * Resolves resource ids from names at run time through Resources.getIdentifier, looking only in
 * the context's own package.
 */
package app.keepalive;

import android.content.Context;

/**
 * Looks up the app's resource ids by name; 0 when there is no such resource.
 */
public class ResourceUtil {

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    /**
     * The lookup is by name, so a renamed resource makes this return 0 instead of failing to
     * compile; callers must check for 0.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
