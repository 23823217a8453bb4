/*
 * Runs AboutActivity through its full start-up and checks the exact text of the version label, so
 * this must change whenever the version shown there changes.
 */
package com.fenvedor.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenvedor.app.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersion() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本号：1.0.9", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
