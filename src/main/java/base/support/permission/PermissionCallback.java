/*
 * PermissionRequest calls this listener with the library's grant and denial results, passed
 * through unchanged.
 */
package base.support.permission;

import java.util.List;

/**
 * The answer to a PermissionRequest: the granted permissions (all: every one asked for) and the
 * denied ones (never: the system will not ask again, only the app's settings can grant them).
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
