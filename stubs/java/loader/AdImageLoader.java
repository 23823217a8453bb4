// Stand-in for the image loader that the Baidu content feed's item view uses (an obfuscated
// third-party loader in the SDK's sample): loads a picture address into an ImageView off the main
// thread; the view keeps its placeholder when there is no address or the load fails.
package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AdImageLoader {
    public AdImageLoader(Context context) {
    }

    public void displayImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (Exception ignored) {
            }
        }).start();
    }
}
