/*
 * Robolectric test of YahooActivity. All thirteen titles must be filled, and row 3's title is
 * fixed. Rows 3, 7 and 11 must open BrowserActivity with title "详情" and a url that starts with a
 * fixed prefix. A click on image0 must start nothing.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YahooActivityTest {

    @Test
    public void thirteenItemsAndRowsThreeSevenElevenOpenTheBrowser() {
        YahooActivity activity = Robolectric.setupActivity(YahooActivity.class);
        TextView[] titles = {activity.title0, activity.title1, activity.title2, activity.title3, activity.title4,
                activity.title5, activity.title6, activity.title7, activity.title8, activity.title9,
                activity.title10, activity.title11, activity.title12};
        for (TextView title : titles) {
            assertTrue(title.getText().length() > 0);
        }
        assertEquals("Hr management certificate", activity.title3.getText().toString());
        for (int id : new int[]{R.id.root_3, R.id.root_7, R.id.root_11}) {
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own click.
            activity.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("详情", intent.getStringExtra("title"));
            assertTrue(intent.getStringExtra("url").startsWith("http://clk.news-headlines.co/"));
        }
        activity.image0.performClick();
        // The loop has taken every earlier intent, so null shows that image0's click queued no
        // start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
