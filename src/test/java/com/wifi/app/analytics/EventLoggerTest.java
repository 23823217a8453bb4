package com.wifi.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

    @Test
    public void eventsAreLoggedOnlyWhileEnabled() {
        Context context = RuntimeEnvironment.getApplication();
        EventLogger.setEnabled(context, false);
        EventLogger.logEvent(context, "before");
        EventLogger.setEnabled(context, true);
        assertTrue(EventLogger.isEnabled(context));
        EventLogger.logEvent(context, "after");
        EventLogger.setEnabled(context, false);
        assertEquals(1, ShadowLog.getLogsForTag("WIFI").size());
        assertEquals("event: after", ShadowLog.getLogsForTag("WIFI").get(0).msg);
    }
}
