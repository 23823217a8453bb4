package com.fenvedor.app.helper.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    /** Lets the loader's worker finish and its result reach the main thread. */
    private Drawable awaitChange(Drawable before) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void aFileIsLoadedIntoTheViewAfterThePlaceholder() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader.with(RuntimeEnvironment.getApplication()).load(file.getPath())
                .placeholder(R.drawable.avatar_placeholder_ic).centerInside().into(view);
        Drawable placeholder = view.getDrawable();
        assertTrue(placeholder != null);
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, view.getScaleType());
        assertTrue(awaitChange(placeholder) instanceof BitmapDrawable);
    }

    @Test
    public void aFailedLoadShowsTheErrorPicture() throws Exception {
        ImageLoader loader = ImageLoader.with(RuntimeEnvironment.getApplication())
                .load("/no/such/picture.png").applyDefaultOptions().error(R.drawable.ad_close);
        loader.into(view);
        Drawable placeholder = view.getDrawable();
        Drawable shown = awaitChange(placeholder);
        assertEquals(R.drawable.ad_close, shadowOf(shown).getCreatedFromResId());
        // A drawable resource loads into the same view afterwards.
        ImageLoader.with(RuntimeEnvironment.getApplication()).load(R.drawable.example_bg).into(view);
        assertSame(shown, view.getDrawable());
        assertEquals(R.drawable.example_bg, shadowOf(awaitChange(shown)).getCreatedFromResId());
    }
}
