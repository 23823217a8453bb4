// Stand-in for the XXPermissions library's permission callback: onGranted(...) reports the granted
// permissions (all: every one asked for), onDenied(...) the denied ones (never: the system will not
// ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /**
     * Abstract here, whereas the library gives it a default that does nothing.
     */
    void onDenied(List<String> permissions, boolean never);
}
