/*
 * Default image-select cancel hook. handleImageSelectCancel has an empty body, so cancelling does
 * nothing.
 */
package app.ui.listener;

import com.fenvedor.app.ui.activity.ImageSelectActivity;

public final class ImageSelectCallbacks {

    public static void handleImageSelectCancel(ImageSelectActivity.OnImageSelectListener callback) {
    }
}
