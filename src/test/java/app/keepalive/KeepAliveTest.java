/*
 * Checks the keep-alive helpers one at a time under Robolectric: a write-once setting, hex
 * conversion, dual-SIM slot resolution, the ROM checks that decide whether keep-alive work runs, a
 * backstage time window, a heartbeat timer, a status provider and the fallback notification.
 * Several helpers depend on static state, such as Daemon.config.mode, the manufacturer set through
 * ShadowBuild, and preferences. So a test that changes this state either sets it back or sets it
 * fully before asserting.
 */
package app.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenvedor.app.R;
import com.fenvedor.app.utils.jkql.hopemobi.ak.Daemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onceValueKeepsTheFirstNonEmptyWrite() {
        SettingsStore store = new SettingsStore(context);
        // An empty string does not count as the first write, so "first" is stored and the later
        // "second" is ignored.
        store.setOnceValue("");
        store.setOnceValue("first");
        store.setOnceValue("second");
        assertEquals("first", prefs().getString(SettingsStore.KEY_ONCE_VALUE, null));
    }

    @Test
    public void hexEncodingRoundTrips() {
        String hex = HexUtils.stringToHexUtf8("Keep alive 10");
        assertEquals(hex, HexUtils.toHexString("Keep alive 10".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Keep alive 10", HexUtils.hexStringToString(hex));
        // Each byte becomes two lowercase hex digits: 0x0A gives "0a" and 0xFF gives "ff". An
        // empty array yields null, not an empty string.
        assertEquals("0aff", HexUtils.toHexString(new byte[]{0x0A, (byte) 0xFF}));
        assertNull(HexUtils.toHexString(new byte[0]));
    }

    @Test
    public void telephonyInfoResolvesTheDefaultSlot() {
        SimInfoManager.TelephonyInfo info = new SimInfoManager.TelephonyInfo();
        info.setSlotIdSim1(0);
        info.setSlotIdSim2(1);
        info.setImeiSim1("imei-1");
        info.setImeiSim2("imei-2");
        info.setImsiSim2("imsi-2");
        // With neither SIM state set to ready, no slot is the default, giving -1 and an empty
        // IMEI.
        assertEquals(-1, info.getDefaultSlotId());
        assertEquals("", info.getDefaultSlotImei(context));

        // One ready SIM gives mode 1 and slot 1's IMEI. With both ready the mode is 2, and the
        // default data slot (1) picks imei-2.
        info.setSimState1(TelephonyManager.SIM_STATE_READY);
        assertEquals(1, info.getSimMode());
        assertEquals("imei-1", info.getDefaultSlotImei(context));

        info.setSimState2(TelephonyManager.SIM_STATE_READY);
        info.setDefaultDataSlotId(1);
        assertEquals(2, info.getSimMode());
        assertEquals("imei-2", info.getDefaultSlotImei(context));
        // IMSI lookup returns the index of the slot that holds it, and -1 for an empty IMSI.
        assertEquals(1, info.getSlotByImsi("imsi-2"));
        assertEquals(-1, info.getSlotByImsi(""));
    }

    @Test
    public void romPolicyFollowsTheRomFamily() {
        // Mode 0 is the value the daemon checks below assume. It is put back after the Xiaomi
        // block so the loop that follows sees it too.
        Daemon.config.mode = 0;
        // A manufacturer outside the known families gets no keep-alive, no delay, and background
        // service allowed.
        ShadowBuild.setManufacturer("Google");
        assertFalse(RomPolicy.isSupportedRom());
        assertFalse(RomPolicy.shouldRunKeepAlive(true, false));
        assertFalse(RomPolicy.isCustomRom());
        assertTrue(RomPolicy.isBackgroundServiceAllowed());
        assertEquals(0, RomPolicy.getRomDelay());

        ShadowBuild.setManufacturer("Xiaomi");
        // For Xiaomi, a true second flag turns keep-alive off. Background service is refused, a 10
        // 000 ms delay applies, and a daemon is needed unless the mode is MODE_FOREGROUND.
        assertTrue(RomPolicy.isSpecialRom());
        assertFalse(RomPolicy.shouldRunKeepAlive(true, true));
        assertTrue(RomPolicy.shouldRunKeepAlive(true, false));
        assertFalse(RomPolicy.isBackgroundServiceAllowed());
        assertEquals(10_000, RomPolicy.getRomDelay());
        assertTrue(RomPolicy.isDaemonRequired());
        Daemon.config.mode = ServiceConfig.MODE_FOREGROUND;
        assertFalse(RomPolicy.isDaemonRequired());
        Daemon.config.mode = 0;

        // HUAWEI and OPPO count as custom ROMs: keep-alive runs even with the first flag false,
        // with no delay and no daemon.
        for (String maker : new String[]{"HUAWEI", "OPPO"}) {
            ShadowBuild.setManufacturer(maker);
            assertTrue(RomPolicy.shouldRunKeepAlive(false, true));
            assertTrue(RomPolicy.isCustomRom());
            assertTrue(RomPolicy.isBackgroundServiceAllowed());
            assertFalse(RomPolicy.isDaemonRequired());
            assertEquals(0, RomPolicy.getRomDelay());
        }
    }

    @Test
    public void backstageWindowsAreFourHoursThenThree() {
        SharedPreferences prefs = context.getSharedPreferences(BackstageTimeTracker.PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // With no saved time, checking writes nothing, not even the first-show flag.
        BackstageTimeTracker.checkBackstageTime(context);
        assertFalse(prefs.contains(BackstageTimeTracker.KEY_FIRST_SHOW));

        // A saved time one minute older than INTERVAL_MS leaves the first-show flag unset and the
        // saved time unchanged.
        long early = now - BackstageTimeTracker.INTERVAL_MS - 60_000;
        BackstageTimeTracker.saveBackstageTime(context, early);
        BackstageTimeTracker.checkBackstageTime(context);
        assertFalse(prefs.getBoolean(BackstageTimeTracker.KEY_FIRST_SHOW, false));
        assertEquals(early, prefs.getLong(BackstageTimeTracker.KEY_BACKSTAGE_TIME, 0));

        // A time FIRST_SHOW_INTERVAL_MS old sets the first-show flag and resets the saved time to
        // now.
        BackstageTimeTracker.saveBackstageTime(context, now - BackstageTimeTracker.FIRST_SHOW_INTERVAL_MS);
        BackstageTimeTracker.checkBackstageTime(context);
        assertTrue(prefs.getBoolean(BackstageTimeTracker.KEY_FIRST_SHOW, false));
        assertTrue(prefs.getLong(BackstageTimeTracker.KEY_BACKSTAGE_TIME, 0) >= now);

        // Once the flag is set, the same old time that was left alone before now gets reset. Which
        // window applies therefore depends on whether the first show already happened.
        BackstageTimeTracker.saveBackstageTime(context, early);
        BackstageTimeTracker.checkBackstageTime(context);
        assertTrue(prefs.getLong(BackstageTimeTracker.KEY_BACKSTAGE_TIME, 0) >= now);
    }

    @Test
    public void heartbeatStartsOnceAndStops() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        HeartbeatTimer heartbeat = new HeartbeatTimer(handler);
        // A 60 s delay keeps the timer from firing during the test. The second start must keep the
        // same Timer and not reschedule, so no message arrives within 100 ms.
        heartbeat.start(60_000);
        Timer first = heartbeat.timer;
        heartbeat.start(0, 20);
        assertSame(first, heartbeat.timer);
        Thread.sleep(100);
        assertFalse(handler.hasMessages(HeartbeatTimer.MSG_HEARTBEAT));

        heartbeat.stop();
        assertNull(heartbeat.timer);
        // After stop clears the timer, start schedules again from scratch. The loop polls for up
        // to 5 s because the Timer thread posts to the handler on its own schedule.
        heartbeat.start(0, 20);
        long deadline = System.currentTimeMillis() + 5_000;
        while (!handler.hasMessages(HeartbeatTimer.MSG_HEARTBEAT) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        heartbeat.stop();
        assertTrue(handler.hasMessages(HeartbeatTimer.MSG_HEARTBEAT));
    }

    @Test
    public void statusRoundTripsThroughTheProvider() {
        // With nothing set the provider reports STATUS_NULL, and a value outside the known
        // statuses (9) also reads back as STATUS_NULL.
        assertEquals(StatusProvider.STATUS_NULL, StatusProvider.getStatus(context));
        StatusProvider.setStatus(context, StatusProvider.STATUS_SHOWN);
        assertEquals(StatusProvider.STATUS_SHOWN, StatusProvider.getStatus(context));
        StatusProvider.setStatus(context, StatusProvider.STATUS_DESTROYED);
        assertEquals(StatusProvider.STATUS_DESTROYED, StatusProvider.getStatus(context));
        StatusProvider.setStatus(context, 9);
        assertEquals(StatusProvider.STATUS_NULL, StatusProvider.getStatus(context));
    }

    @Test
    public void notificationFallsBackToTheBaseLayout() {
        // Here the notification is built with the base layout and the transparent small icon, and
        // it keeps the channel id it was given.
        Notification notification = NotificationHelper.buildKeepAliveNotification(context, "channel");
        assertEquals(R.layout.base_kl_notification, notification.contentView.getLayoutId());
        assertEquals(R.drawable.base_kl_transparent, notification.getSmallIcon().getResId());
        assertEquals("channel", notification.getChannelId());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
