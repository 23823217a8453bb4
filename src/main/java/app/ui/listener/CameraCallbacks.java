/*
 * Default camera-cancel hook. handleCameraCancel has an empty body, so cancelling does nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.CameraActivity;

public final class CameraCallbacks {

    public static void handleCameraCancel(CameraActivity.CaptureCallback callback) {
    }
}
