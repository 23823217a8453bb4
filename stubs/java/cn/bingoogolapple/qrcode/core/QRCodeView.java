// Stand-in for the BGAQRCode scanner view (cn.bingoogolapple.qrcode, an AAR that no registry serves
// as a jar). The camera preview is a device and is not rebuilt: the view shows nothing. Results reach
// the Delegate, as in the library.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holds only the delegate; the library view also adds a camera preview and a scan box.
 */
public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
