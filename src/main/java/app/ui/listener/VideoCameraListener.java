/*
 * Adapts camera results for a VideoSelectActivity. A captured file goes straight to
 * onCameraResult. Cancel goes to the empty CameraCallbacks hook, so nothing happens.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.CameraActivity;
import com.fenvedor.app.ui.activity.VideoSelectActivity;

import java.io.File;

public final class VideoCameraListener implements CameraActivity.CaptureCallback {

    private final VideoSelectActivity activity;

    public VideoCameraListener(VideoSelectActivity activity) {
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
