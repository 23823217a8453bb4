/*
 * Robolectric tests that start the image preview screen with a list of picture paths under
 * "picture" and a start position under "index", then check the pager it builds. They also check
 * that an empty list makes the screen finish itself at once.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    /**
     * Runs the screen through create, start and resume with the given extras, so fields such as
     * the pager exist when it returns.
     */
    private static ImagePreviewActivity open(ArrayList<String> pictures, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("picture", pictures).putExtra("index", index);
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePicturesAtTheGivenIndex() {
        ImagePreviewActivity activity = open(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")), 2);
        // Three paths give three pages, and index 2 opens on the last of them.
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noPicturesClosesThePage() {
        assertTrue(open(new ArrayList<>(), 0).isFinishing());
    }
}
