/*
 * Robolectric tests for the result and pop-up screens that carry ads. setUp loads the ad settings
 * from the test server before each test and tearDown clears them, so every screen finds the same
 * native ad, a ten-item feed and an interstitial overlay. Screens are built first, and then idle
 * moves the main looper's clock to run timed work such as step reveals, the check animation and
 * the overlay's timeout. overlays counts any child of the content view beyond the page's own
 * layout.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.fenvedor.app.R;
import com.fenvedor.app.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Before
    public void setUp() throws Exception {
        // Clears first so settings left by an earlier test cannot remain.
        TestServer.clearAdConfig();
        TestServer.loadAdConfig();
    }

    @After
    public void tearDown() {
        TestServer.clearAdConfig();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the full lifecycle and then idles the looper once, so work posted during setup has run
     * before any checks.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    private static int overlays(Activity activity) {
        // The page layout is the content view's first child and anything after it is an overlay,
        // so 2 children give 1.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() - 1;
    }

    private static void assertNativeAdAndFeed(Activity activity) {
        // The native ad view is the container's first child. Its first child's first child is the
        // title text, which must name the stub placement.
        FrameLayout adContainer = activity.findViewById(R.id.native_ad);
        ATNativeAdView ad = (ATNativeAdView) adContainer.getChildAt(0);
        assertEquals("Native ad stub-native-result", ((TextView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0)).getText().toString());
        ListView feed = activity.findViewById(R.id.native_list_view);
        assertEquals(10, feed.getAdapter().getCount());
    }

    @Test
    public void resultPagesShowTheirNativeAdFeedAndTaskFinishAd() {
        Intent intent = new Intent().putExtra("title", "内存清理").putExtra("Dec_Comp", "强力释放内存100MB");
        ResultCompleteActivity result = open(ResultCompleteActivity.class, intent);
        assertEquals("内存清理", result.getTitle().toString());
        assertEquals("强力释放内存100MB", result.descriptionText.getText().toString());
        assertNativeAdAndFeed(result);
        // The interstitial covers the page until ATInterstitial.SHOW_MS of looper time has passed,
        // then it is removed.
        assertEquals(1, overlays(result));
        idle(ATInterstitial.SHOW_MS);
        assertEquals(0, overlays(result));

        assertNativeAdAndFeed(open(MemoryCleanResultActivity.class, new Intent()));
    }

    @Test
    public void allResultPlaysTheCheckThenOpensTheResultScreenAndCallsBack() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        boolean[] called = {false};
        // Starts the check screen from the host with the title, busy text, final description and
        // animation type. The callback runs once the host receives the result.
        AllResultActivity.startForResult(host, "扫描检测", "扫描中...", "您的网络当前状况极佳", "scanning", 0, null, new AllResultActivity.ResultCallback() {
            @Override
            public void onSuccess() {
                called[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        Intent check = shadowOf(host).getNextStartedActivity();
        // Read before building, so the difference below measures the looper time the whole run
        // used.
        long start = SystemClock.uptimeMillis();
        AllResultActivity activity = open(AllResultActivity.class, check);
        assertEquals("扫描中...", activity.descView.getText().toString());
        // The looper runs the 3 s animation through to its end.
        assertTrue(activity.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("扫描检测", result.getStringExtra("title"));
        assertEquals("您的网络当前状况极佳", result.getStringExtra("Dec_Comp"));
        // Passing the result back to the host is what calls onSuccess.
        shadowOf(host).receiveResult(check, shadowOf(activity).getResultCode(), null);
        assertTrue(called[0]);
    }

    @Test
    public void hardwareUpRevealsItsStepsOneByOne() {
        // Created only: once visible, the Lottie placeholder plays and the looper's clock runs on.
        HardwareUpActivity activity = Robolectric.buildActivity(HardwareUpActivity.class).create().get();
        // At 500 ms the first step's end mark shows and its spinner hides, while step two is still
        // hidden. At 2000 ms step four shows.
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_view1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.end_view2).getVisibility());
        idle(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_view4).getVisibility());
        assertNativeAdAndFeed(activity);
    }

    @Test
    public void safetyCheckShowsTheNativeAdAndTheFeed() {
        assertNativeAdAndFeed(open(WifiSafeActivity.class, new Intent()));
    }

    @Test
    public void signalUpRevealsSevenSteps571msApart() {
        SignalUpActivity activity = Robolectric.buildActivity(SignalUpActivity.class).create().get();
        // At 3 × 571 = 1713 ms three steps show and the fourth does not. After 4 × 571 more, 3997
        // ms in all, the seventh shows and its spinner hides.
        idle(571 * 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_view3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.end_view4).getVisibility());
        idle(571 * 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_view7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress7).getVisibility());
        assertNativeAdAndFeed(activity);
    }

    @Test
    public void phoneCleaningVibratesThenReportsAndShowsTheTaskFinishAd() {
        MobilePhoneCleaningActivity activity = open(MobilePhoneCleaningActivity.class, new Intent());
        assertEquals(2, activity.pagerAdapter.getCount());
        activity.cleanButton.performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates 200 and 2000, and the button stays disabled while cleaning. 4500
        // ms later the toast appears, the button is enabled again and the interstitial overlay
        // shows.
        assertArrayEquals(new long[]{200, 2000, 200, 2000}, shadowOf(vibrator).getPattern());
        assertFalse(activity.cleanButton.isEnabled());
        idle(4500);
        assertEquals("已清理！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.cleanButton.isEnabled());
        assertEquals(1, overlays(activity));

        // Without a vibrator the click ends at once with a not-supported toast, and the button
        // stays enabled.
        shadowOf(vibrator).setHasVibrator(false);
        activity.cleanButton.performClick();
        idle(0);
        assertEquals("抱歉,当前设备不支持此功能!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.cleanButton.isEnabled());
    }

    @Test
    public void popUpScreensShowTheirAdAndOpenTheMemoryCleanCheck() {
        // The ad screen shows one overlay as soon as it opens.
        assertEquals(1, overlays(open(AdUnitActivity.class, new Intent())));

        // The close icon only finishes the screen. The row instead opens the check screen with the
        // memory cleaning title and animation type, then finishes.
        OutSideAct closed = open(OutSideAct.class, new Intent());
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
        OutSideAct outSide = open(OutSideAct.class, new Intent());
        outSide.findViewById(R.id.rout_li).performClick();
        assertTrue(outSide.isFinishing());
        Intent check = shadowOf(outSide).getNextStartedActivity();
        assertEquals(AllResultActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("内存清理", check.getStringExtra("title"));
        assertEquals("memory_cleaning", check.getStringExtra("Anim_Type"));
    }
}
