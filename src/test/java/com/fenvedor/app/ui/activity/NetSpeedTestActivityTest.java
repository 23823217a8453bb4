/*
 * Robolectric tests that drive the network speed test against a local stub server, whose endpoints
 * record the last requested path in a shared static field. A full run must show a download speed
 * in Mbps, move the gauge and finish. It must then open the result screen with three numeric
 * strings for latency, download and upload, which that screen shows with units. Stop and back must
 * end a run without opening the result screen, and a result screen with no extras shows timeout
 * text for all three values.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.stub.SpeedTestEndpoints;
import com.fenvedor.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedTestActivityTest {

    private NetSpeedTestActivity activity;

    @Before
    public void setUp() {
        // Starts the stub server and clears the recorded path, so each test sees only its own
        // requests.
        StubServer.start();
        SpeedTestEndpoints.lastPath = null;
        activity = Robolectric.buildActivity(NetSpeedTestActivity.class).setup().get();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds or time is up. */
    private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // Waits in real time, sleeping 50 ms between rounds, while the looper's clock moves 100 ms
        // per round. For example, 30000 allows about 30 s of wall time. Returns false if the
        // condition never held.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void fullRunOpensResultWithItsNumbers() throws Exception {
        activity.findViewById(R.id.start_btn).performClick();
        assertTrue(await(() -> text(activity, R.id.net_down_speed_tv).endsWith(" Mbps"), 30000));
        assertTrue(await(() -> activity.speedAnimView.getProgress() > 0, 30000));
        assertTrue(await(activity::isFinishing, 30000));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetSpeedTestResultActivity.class.getName(), result.getComponent().getClassName());
        String[] info = result.getStringArrayExtra("NetInfo");
        // Each value must parse as a double, so a value written with a decimal comma would throw
        // here.
        for (String value : info) {
            Double.parseDouble(value);
        }
        // The client is in Beijing: the Beijing server is closer than the Shanghai one.
        assertEquals("/speedtest/1/upload", SpeedTestEndpoints.lastPath);
        NetSpeedTestResultActivity page = Robolectric.buildActivity(NetSpeedTestResultActivity.class, result).setup().get();
        assertEquals(info[0] + " ms", text(page, R.id.net_log_result_tv));
        assertEquals(info[1] + " Mbps", text(page, R.id.net_down_result_tv));
        assertEquals(info[2] + " Mbps", text(page, R.id.net_up_result_tv));
    }

    @Test
    public void seenHostIsSkippedAndStopOpensNoResult() throws Exception {
        // Marking the first server's host as seen makes the run skip it, so its first request goes
        // to server 2's download path.
        activity.seenHosts.add("North Net");
        activity.findViewById(R.id.start_btn).performClick();
        assertTrue(await(() -> SpeedTestEndpoints.lastPath != null, 30000));
        assertEquals("/speedtest/2/download", SpeedTestEndpoints.lastPath);
        // After stop, the test allows 6 s for an upload request or a result screen. Neither may
        // happen, so await must return false.
        activity.findViewById(R.id.stop_btn).performClick();
        // Long enough for the upload and the result page, had the run gone on.
        assertFalse(await(() -> shadowOf(activity).peekNextStartedActivity() != null
                || SpeedTestEndpoints.lastPath.endsWith("upload"), 6000));
    }

    @Test
    public void backDuringARunInACommaLocaleOpensNoResult() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The old locale is restored in finally so
        // later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            activity.findViewById(R.id.start_btn).performClick();
            assertTrue(await(() -> activity.speedAnimView.getProgress() > 0, 30000));
            // Back is pressed mid-run, once the gauge has moved, and no result screen may follow
            // within 6 s.
            activity.onBackPressed();
            assertFalse(await(() -> shadowOf(activity).peekNextStartedActivity() != null, 6000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void resultWithoutExtrasShowsTimeout() {
        NetSpeedTestResultActivity page = Robolectric.setupActivity(NetSpeedTestResultActivity.class);
        assertEquals("超时", text(page, R.id.net_log_result_tv));
        assertEquals("超时", text(page, R.id.net_down_result_tv));
        assertEquals("超时", text(page, R.id.net_up_result_tv));
        assertEquals("WiFi", text(page, R.id.tv_wifi_name));
        // The title reads either 用户相当于100M宽带 or 用户相当于200M宽带, and the pattern accepts both.
        assertTrue(text(page, R.id.tv_wifi_title).matches("用户相当于[12]00M宽带"));
    }
}
