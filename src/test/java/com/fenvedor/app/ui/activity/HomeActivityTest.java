/*
 * Tests for the launch flow through SplashActivity and HomeActivity: the splash ad or a direct
 * jump home, the first-run agreement with its links, warning and key handling, and what agreeing
 * starts. They also cover the clean and overlay dialogs and the back-key interstitial with
 * double-back exit. AdManager's public static fields are saved before each test and restored after
 * it, and ads start off. Repeating tasks the app schedules on TaskScheduler.executor are found by
 * comparing queue snapshots and cancelled. Tests using StubServer sleep for real time while idling
 * the main looper, because the config arrives on another thread.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.stub.StubServer;
import com.wifi.app.analytics.EventLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.ads.manager.AdManager;
import app.util.AppPrefs;
import app.util.TaskScheduler;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The ad settings are static: each test starts with ads off and leaves them as it found them. */
    private final Map<Field, Object> adSettings = new HashMap<>();

    @Before
    public void adsOff() throws Exception {
        // getFields returns only public fields, and each value is read with a null receiver.
        for (Field field : AdManager.class.getFields()) {
            adSettings.put(field, field.get(null));
        }
        // Every test starts with ads disabled and not initialized, unless it sets them itself.
        AdManager.adEnabled = false;
        AdManager.initialized = false;
    }

    @After
    public void restoreAds() throws Exception {
        for (Map.Entry<Field, Object> setting : adSettings.entrySet()) {
            // Writes back every saved value, including ones a test changed, such as splashAdId or
            // adIdG.
            setting.getKey().set(null, setting.getValue());
        }
    }

    private static String opened(Activity activity) {
        // The greedy pattern removes everything up to the last dot, so
        // "com.fenvedor.app.ui.activity.HomeActivity" becomes "HomeActivity".
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }

    /** Cancels the repeating tasks scheduled since the given queue was read, and counts them. */
    private static int cancelRepeatsAddedSince(List<Runnable> scheduled) {
        // The queue holds scheduled futures, which the casts below rely on; the copy is taken so
        // it can be filtered safely.
        List<Runnable> repeats = new ArrayList<>(TaskScheduler.executor.getQueue());
        // What remains are the tasks added after the snapshot was taken.
        repeats.removeAll(scheduled);
        repeats.removeIf(task -> !((RunnableScheduledFuture<?>) task).isPeriodic());
        // cancel(false) does not interrupt a run in progress, but it stops a periodic task from
        // being scheduled again.
        repeats.forEach(task -> ((Future<?>) task).cancel(false));
        // The tests expect exactly one new repeating task.
        return repeats.size();
    }

    @Test
    public void aLaterStartFetchesTheConfigurationForTheSplashAdAndTheHomeAd() throws Exception {
        StubServer.start();
        // The agreement is stored before onCreate, as on a later launch of the app.
        AppPrefs.setAgreed(true);
        // Logging is turned off first, so the assertion below shows that onCreate turns it back
        // on.
        EventLogger.setEnabled(null, false);
        List<Runnable> scheduled = new ArrayList<>(TaskScheduler.executor.getQueue());
        // The app starts again in a new process, the agreement stored.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(EventLogger.isEnabled(null));
        // onCreate with the agreement stored schedules exactly one repeating task.
        assertEquals(1, cancelRepeatsAddedSince(scheduled));

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Polls for up to 300 rounds of 10 ms of real sleep plus 10 ms of looper time, stopping as
        // soon as the stub config enables ads.
        for (int i = 0; i < 300 && !AdManager.adEnabled; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // Extra idle time lets the splash ad render.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup container = splash.findViewById(android.R.id.content);
        // The stub splash ad's text shows the id taken from the stub config.
        assertEquals("Splash ad\nstub-splash", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
        // Three seconds of looper time end the splash, which then starts home.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // 1.5 seconds of looper time let the native ad on the home page load.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Walks down from the native_ad_home_1 container, two levels deep, to the stub ad view.
        ViewGroup ad = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.native_ad_home_1)).getChildAt(0)).getChildAt(0);
        assertEquals("Native ad stub-native-home", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void launcherOpensHomeWhenAdsAreOffOrTheSplashFails() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // With ads off, the splash finishes during setup and opens home directly.
        assertTrue(splash.isFinishing());
        assertEquals("HomeActivity", opened(splash));

        AdManager.adEnabled = true;
        AdManager.splashAdId = "";
        splash = Robolectric.setupActivity(SplashActivity.class);
        // Idling lets the failed splash path run before home is opened.
        ShadowLooper.idleMainLooper();
        assertEquals("HomeActivity", opened(splash));
    }

    @Test
    public void launcherShowsTheSplashThenTheHomeTab() {
        AdManager.adEnabled = true;
        AdManager.splashAdId = "splash";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper();
        ViewGroup container = splash.findViewById(android.R.id.content);
        assertEquals("Splash ad\nsplash", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
        assertFalse(splash.isFinishing());
        // The splash stays up until three seconds of looper time have passed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());

        Intent home = shadowOf(splash).getNextStartedActivity();
        AppPrefs.setAgreed(true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home opens on the tab at index 1. Tapping the first child of the first bottom navigation
        // item switches to index 0.
        assertEquals(1, activity.viewPager.getCurrentItem());
        ((ViewGroup) activity.bottomNavigation.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void firstRunAgreementLinksAndCancelPath() {
        AppPrefs.setAgreed(false);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Spanned body = (Spanned) text(agreement, R.id.tv_spannable);
        for (String link : new String[]{"《用户协议》", "《隐私政策》"}) {
            // The span is looked up at the offset where the link text starts.
            int at = body.toString().indexOf(link);
            // Calling the span's onClick acts like a tap; each link opens BrowserActivity.
            body.getSpans(at, at, ClickableSpan.class)[0].onClick(agreement.findViewById(R.id.tv_spannable));
            assertEquals("BrowserActivity", opened(activity));
        }

        // Cancel opens a warning dialog. Cancelling that one too finishes home and leaves the
        // agreement unset.
        agreement.findViewById(R.id.bt_cancel).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(text(warning, R.id.tv_spannable).toString().contains("如果您不同意"));
        warning.findViewById(R.id.bt_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AppPrefs.isAgreed());
    }

    @Test
    public void keysLeaveTheAgreementOpenUntilAgreeOrDecline() {
        AppPrefs.setAgreed(false);
        Robolectric.setupActivity(HomeActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_VOLUME_DOWN, android.view.KeyEvent.KEYCODE_BACK}) {
            // Both the down and up events are sent, and the dialog stays open for volume-down as
            // well as back.
            agreement.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            agreement.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
            assertTrue(agreement.isShowing());
        }
    }

    @Test
    public void agreeingStoresItFetchesTheAdConfigAndAsksForLocation() throws Exception {
        StubServer.start();
        AppPrefs.setAgreed(false);
        EventLogger.setEnabled(null, false);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // The snapshot is taken after setup, so only the tasks scheduled by agreeing are counted.
        List<Runnable> scheduled = new ArrayList<>(TaskScheduler.executor.getQueue());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertTrue(AppPrefs.isAgreed());
        assertTrue(EventLogger.isEnabled(activity));
        assertEquals(1, cancelRepeatsAddedSince(scheduled));
        // Waits up to 100 rounds of 50 ms of real sleep until the fetched config marks ads
        // initialized.
        for (int i = 0; i < 100 && !AdManager.initialized; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // adIdA now holds the native ad id from the stub config.
        assertEquals("stub-native-home", AdManager.adIdA);

        // After agreeing, home asks for coarse and fine location; both are answered as granted
        // through the permission result intent.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, location)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        ShadowLooper.idleMainLooper();
        // Granting location leads to the overlay dialog, whose OK opens the overlay permission
        // settings for result.
        Dialog overlay = ShadowDialog.getLatestDialog();
        overlay.findViewById(R.id.bt_flow_ok).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void laterRunsOfferTheCleanDialog() {
        AppPrefs.setAgreed(true);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Dialog clean = ShadowDialog.getLatestDialog();
        // With the agreement already stored, home offers the clean dialog, and its scan button
        // starts an activity with Anim_Type "memory_cleaning".
        assertEquals("立即清理", text(clean, R.id.tv_scan).toString());
        clean.findViewById(R.id.tv_scan).performClick();
        assertEquals("memory_cleaning", shadowOf(activity).getNextStartedActivity().getStringExtra("Anim_Type"));
    }

    @Test
    public void overlayDialogWhenAdsAreInitialized() {
        AppPrefs.setAgreed(true);
        AdManager.initialized = true;
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // The overlay dialog is the first dialog shown, so it is taken by index rather than as the
        // latest dialog.
        Dialog overlay = ShadowDialog.getShownDialogs().get(0);
        overlay.findViewById(R.id.bt_flow_ok).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backShowsTheAdOnceThenASecondBackWithinTwoSecondsLeaves() {
        AppPrefs.setAgreed(true);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        AdManager.adEnabled = true;
        // With ads on, adTypeG set to "i" and an id set, the first back press adds the stub
        // interstitial as the last child of the content view.
        AdManager.adTypeG = "i";
        AdManager.adIdG = "back-key";
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("Interstitial ad\nback-key", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        // Ads are switched off so the following presses take the exit path.
        AdManager.adEnabled = false;

        // Far from any earlier press
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // An hour later the press counts as a first press: it shows the exit hint and does not
        // finish.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press 300 ms later, within two seconds, finishes the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
