/*
 * Robolectric test that clicks each row of the settings screen and checks which screen it opens:
 * feedback, the browser with the agreement or privacy page, and about. getNextStartedActivity
 * removes each intent from the queue, so the checks must follow the order of the clicks.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Test
    public void rowsOpenTheirPages() {
        MySettingActivity activity = Robolectric.setupActivity(MySettingActivity.class);
        activity.findViewById(R.id.ic_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ic_agree).performClick();
        // Both document rows open the same browser screen; only the "url" and "title" extras tell
        // them apart.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://docs.example/agreement.html", agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        activity.findViewById(R.id.ic_hide).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://docs.example/privacy.html", privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        activity.findViewById(R.id.ic_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
