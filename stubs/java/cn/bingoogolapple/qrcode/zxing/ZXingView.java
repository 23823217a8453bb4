// Stand-in for the BGAQRCode ZXing scanner view (cn.bingoogolapple.qrcode.zxing, an AAR that no
// registry serves as a jar). The camera calls drive no camera: the preview is a device.
// decodeQRCode(path) decodes a picture with zxing core and hands the text, or null when the picture
// holds no code, to the Delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The camera calls have empty bodies, so the delegate hears only from decodeQRCode.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the camera preview. */
    public void startCamera() {
    }

    /** Starts looking for codes. */
    public void startSpotAndShowRect() {
    }

    /** Looks for codes again. */
    public void startSpot() {
    }

    /** Stops looking for codes. */
    public void stopSpot() {
    }

    /** Stops the camera preview. */
    public void stopCamera() {
    }

    /** Releases the camera. */
    public void onDestroy() {
    }

    public void decodeQRCode(String path) {
        String text = null;
        // Decodes on the calling thread before the delegate hears back; the library decodes in a
        // background task.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (NotFoundException e) {
                // no code in the picture: text stays null
            }
        }
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
