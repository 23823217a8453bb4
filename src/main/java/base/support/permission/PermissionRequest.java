package base.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

import f.o.c.b;
import f.o.c.g_2;

/**
 * Asks the platform for permissions through the permission library and reports granted and denied.
 */
public final class PermissionRequest {

    private final Activity activity;
    private String[] permissions;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        g_2.a(activity).a(permissions).a(new b() {
            @Override
            public void a(List<String> granted, boolean all) {
                callback.onGranted(granted, all);
            }

            @Override
            public void b(List<String> denied, boolean never) {
                callback.onDenied(denied, never);
            }
        });
    }

    /** Opens the app's page in the system settings. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
