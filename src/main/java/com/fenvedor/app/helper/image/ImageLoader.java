/*
 * Each call to with builds one image request; chained calls set its options, and into starts it.
 * into shows the placeholder at once and records the request as the view's latest in a shared weak
 * map. It then reads and decodes on a pool of three daemon threads and posts the result back to
 * the main thread. There, a result is shown only if its request is still the view's latest, so a
 * reused view gets only its newest picture.
 */
package com.fenvedor.app.helper.image;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from a file path, a content or http(s) address, or a drawable resource into an
 * ImageView, off the main thread: {@code ImageLoader.with(context).load(path).into(view)}.
 * The placeholder shows while loading, the error picture when the load fails.
 */
public class ImageLoader {

    /**
     * Upper bound in pixels on the longer side after downsampling. The sample factor doubles until
     * the longer side divided by it is no more than this, so a decoded side can end up well below
     * it.
     */
    private static final int MAX_SIZE = 1080;
    /**
     * At most three loads decode at once. Daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view, so that a slower earlier one does not overwrite it. */
    private static final Map<ImageView, ImageLoader> REQUESTS = new WeakHashMap<>();

    private final Context context;
    private String path;
    /**
     * Used only while path is null. If both load methods are called, the path wins; with neither,
     * resId stays 0.
     */
    private int resId;
    private Drawable placeholder;
    private Drawable error;
    private boolean circle;
    private boolean centerInside;

    protected ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Fragment fragment) {
        // Takes the fragment's current activity, so the fragment must be attached when this is
        // called.
        return new ImageLoader(fragment.getActivity());
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        // The drawable is resolved now with the request's context, not when the load runs.
        placeholder = context.getDrawable(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        error = context.getDrawable(resId);
        return this;
    }

    /** A grey placeholder and error picture. */
    public ImageLoader applyDefaultOptions() {
        placeholder = new ColorDrawable(0xFFDDDDDD);
        error = new ColorDrawable(0xFFDDDDDD);
        return this;
    }

    public ImageLoader circleCrop() {
        circle = true;
        return this;
    }

    public ImageLoader centerInside() {
        centerInside = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerInside) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        // into calls view methods and uses the map directly, so it belongs on the main thread,
        // where the posted task also uses the map.
        REQUESTS.put(view, this);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Drawable drawable;
            try {
                drawable = decode();
            } catch (Exception | OutOfMemoryError e) {
                drawable = null;
            }
            Drawable result = drawable;
            main.post(() -> {
                // A newer into on the same view has replaced this entry, so this older result is
                // discarded. Only the request that owns the entry removes it.
                if (REQUESTS.get(view) != this) {
                    return;
                }
                REQUESTS.remove(view);
                if (result != null) {
                    view.setImageDrawable(result);
                } else if (error != null) {
                    view.setImageDrawable(error);
                }
            });
        });
    }

    private Drawable decode() throws Exception {
        Bitmap bitmap;
        if (path == null) {
            Drawable drawable = context.getDrawable(resId);
            // Without circle, a resource drawable is returned unchanged and is not downsampled.
            if (!circle) {
                return drawable;
            }
            bitmap = toBitmap(drawable);
        } else {
            byte[] bytes = read();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the sample factor can be chosen before
            // any pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Example: a 4000x3000 picture tests 4000/1, 4000/2, then 4000/4 = 1000, so sample is
            // 4 and it decodes at about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            // A fresh Options clears inJustDecodeBounds, so this pass decodes the pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Bytes the decoder cannot read give null, which into turns into the error picture.
            if (bitmap == null) {
                return null;
            }
        }
        return new BitmapDrawable(context.getResources(), circle ? circle(bitmap) : bitmap);
    }

    private byte[] read() throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        // The source is chosen by prefix. http or https goes over the network with 15-second
        // timeouts, any other scheme goes through the content resolver, and anything else is read
        // as a file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else if (path.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(path));
        } else {
            in = new FileInputStream(path);
        }
        // try-with-resources closes the stream in every case, and the finally block then
        // disconnects an http connection, on success or failure.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // The bitmap of a BitmapDrawable is reused, not redrawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a color, are drawn 100 pixels per side.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The largest centred circle of the bitmap, transparent around it. */
    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source by half its excess on each axis. Example: for 300x200, size is 200 and
        // the shift is (-50, 0), so the middle 200x200 square lies under the circle of radius 100.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
