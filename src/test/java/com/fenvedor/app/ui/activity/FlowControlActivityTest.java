/*
 * Tests for the traffic page. A shadow NetworkStatsManager sums Wi-Fi bytes from a static map
 * keyed by the time they were counted. A null-proxy stats binder is published so the system
 * service can be created, and usage access is switched through AppOpsManager. One test has access
 * and checks the month, day and total figures plus the ads from TestServer's config. The other
 * walks the dialog shown without access and the recheck after returning from settings. The map is
 * cleared before each test and the ad config is cleared after it.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;

import com.anythink.nativead.api.ATNativeAdView;
import com.fenvedor.app.R;
import com.fenvedor.app.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.support.NetworkTrafficStats;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlowControlActivityTest.ShadowNetworkStatsManager.class)
public class FlowControlActivityTest {

    /**
     * The toast expected whenever usage access is still missing.
     */
    private static final String HINT = "需要授予权限才可以获取流量信息哦!";

    /** The device's Wi-Fi traffic, bytes by the time they were counted; Robolectric has no such service. */
    @Implements(NetworkStatsManager.class)
    public static class ShadowNetworkStatsManager {
        /**
         * Maps a time in milliseconds to a byte count; it is static, so tests add entries before
         * the page queries.
         */
        static final Map<Long, Long> WIFI = new HashMap<>();

        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int type, String subscriberId, long start, long end) {
            long bytes = 0;
            for (Map.Entry<Long, Long> e : WIFI.entrySet()) {
                if (type == ConnectivityManager.TYPE_WIFI && e.getKey() >= start && e.getKey() <= end) {
                    bytes += e.getValue();
                }
            }
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            // Bucket has no public setter, so the received-bytes field is set by reflection and
            // every other counter stays zero.
            ReflectionHelpers.setField(bucket, "mRxBytes", bytes);
            return bucket;
        }
    }

    @Before
    public void publishStatsService() {
        // Publishes a stats binder that does nothing, so that obtaining NetworkStatsManager
        // succeeds and its queries reach the shadow above.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
        ShadowNetworkStatsManager.WIFI.clear();
    }

    @After
    public void clearAdConfig() {
        TestServer.clearAdConfig();
    }

    /**
     * Sets the usage-stats app-op for this app's uid and package. MODE_ALLOWED grants access and
     * MODE_IGNORED withholds it.
     */
    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void withAccessShowsThisMonthsAndTodaysWifiBytesAndAds() throws Exception {
        TestServer.loadAdConfig();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        // One second past midnight on the 1st keeps this entry inside a range that starts at the
        // beginning of the month, even though the millisecond field is left as it is.
        first.set(Calendar.SECOND, 1);
        long monthStart = first.getTimeInMillis();
        // One day before the month start, so it counts in neither the month figure nor the day
        // figure.
        ShadowNetworkStatsManager.WIFI.put(monthStart - 86_400_000L, 7000L);
        ShadowNetworkStatsManager.WIFI.put(monthStart, 300L);
        ShadowNetworkStatsManager.WIFI.put(System.currentTimeMillis(), 50L);
        // On the 1st of the month the month-start entry also falls within today, giving 350; on
        // any other day today is 50.
        long today = 50 + (monthStart >= NetworkTrafficStats.getTodayStartMillis() ? 300 : 0);

        FlowControlActivity activity = Robolectric.setupActivity(FlowControlActivity.class);
        // Runs the posted work that fills in the views.
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog means the page found usage access without asking for it.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Formatter.formatFileSize(activity, 350), text(activity.wifiMonthText));
        assertEquals(Formatter.formatFileSize(activity, today), text(activity.wifiDayText));
        // The total equals the month's Wi-Fi figure here: 300 + 50 = 350 bytes.
        assertEquals(Formatter.formatFileSize(activity, 350), text(activity.totalFlowText));
        assertTrue(activity.adContainer.getChildAt(0) instanceof ATNativeAdView);
        // With the loaded config, the ad list's adapter holds 10 entries.
        assertEquals(10, activity.adListView.getAdapter().getCount());
    }

    @Test
    public void withoutAccessGuidesToTheSettingsAndChecksAgainOnReturn() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        FlowControlActivity activity = Robolectric.setupActivity(FlowControlActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leads to the hint toast once the looper idles.
        dialog.findViewById(R.id.bt_flow_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A new instance shows the dialog again, and this time OK opens the usage access settings
        // for result.
        activity = Robolectric.setupActivity(FlowControlActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_flow_ok).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.getAction());
        // Cleared so the next assertion can only pass on a newly shown toast.
        ShadowToast.reset();
        // Coming back while access is still missing shows the hint again.
        activity.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowNetworkStatsManager.WIFI.put(System.currentTimeMillis(), 2048L);
        // With access now allowed, coming back loads the figures. 2048 bytes is shown as "2.05 kB"
        // because the formatter uses units of 1000.
        activity.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertEquals("2.05 kB", text(activity.wifiMonthText));
    }
}
