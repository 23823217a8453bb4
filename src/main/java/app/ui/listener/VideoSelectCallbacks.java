/*
 * Default video-select cancel hook. handleVideoSelectCancel has an empty body, so cancelling does
 * nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.VideoSelectActivity;

public final class VideoSelectCallbacks {

    public static void handleVideoSelectCancel(VideoSelectActivity.OnVideoSelectListener callback) {
    }
}
