/*
 * Adapts camera results for an ImageSelectActivity. A captured file goes straight to its
 * onCameraResult. Cancel goes to the empty CameraCallbacks hook, so the activity hears nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.CameraActivity;
import com.fenvedor.app.ui.activity.ImageSelectActivity;

import java.io.File;

public final class ImageSelectCameraListener implements CameraActivity.CaptureCallback {

    private final ImageSelectActivity activity;

    public ImageSelectCameraListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptured(File file) {
        activity.onCameraResult(file);
    }

    @Override
    public void onCancel() {
        CameraCallbacks.handleCameraCancel(this);
    }
}
