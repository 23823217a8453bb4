/*
 * Robolectric tests of the ad flows against a TestServer configuration. Each test starts a plain
 * activity whose content is a FrameLayout holding one TextView, then checks how native,
 * interstitial, rewarded and splash ads change that view tree. Interstitial and rewarded ads count
 * as shown when a second child appears under android.R.id.content; native and splash ads are
 * judged by the children of container. setUp and tearDown both clear the ad configuration, so
 * tests needing ads call loadAdConfig themselves. Time moves only through idle on the paused main
 * looper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.fenvedor.app.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ad.reward.RewardAdManager;
import app.ad.splash.SplashAdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    private Activity activity;
    private ViewGroup content;
    private FrameLayout container;
    /**
     * Put in container before each test; assertSame against it proves no ad replaced it.
     */
    private TextView old;

    @Before
    public void setUp() {
        TestServer.clearAdConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        old = new TextView(activity);
        container.addView(old);
        activity.setContentView(container);
        // content holds only container, so a full-screen ad added there makes its child count 2.
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        TestServer.clearAdConfig();
    }

    /**
     * Advances the main looper by ms, running every task due by then; idle(0) runs only what is
     * due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void configurationFromTheServerFeedsEverySlot() throws Exception {
        // Loading the configuration fills the static AdManager fields the later tests read.
        TestServer.loadAdConfig();
        assertTrue(AdManager.initialized);
        assertEquals("stub-splash", AdManager.splashAdId);
        assertEquals("stub-native-home", AdManager.adIdA);
        assertEquals("stub-native-result", AdManager.adIdB);
        assertEquals("stub-native-flow", AdManager.adIdC);
        // Each id is joined with its type by a space, so one assertion checks both.
        assertEquals("stub-back-key i", AdManager.adIdG + " " + AdManager.adTypeG);
        assertEquals("stub-app-in-timer v", AdManager.adIdF + " " + AdManager.adTypeF);
        assertEquals("stub-task-finish i", AdManager.adIdE + " " + AdManager.adTypeE);
        assertEquals("stub-app-finish i", AdManager.adIdD + " " + AdManager.adTypeD);
        assertEquals("stub-feed", AdManager.channelId);
        // Both in milliseconds: 5,000 ms and 600,000 ms, which is 10 minutes.
        assertEquals(5000, AdManager.adDelayMs);
        assertEquals(600000, AdManager.adIntervalMs);
    }

    @Test
    public void noAdBeforeAConfigurationArrives() {
        // All three requests are made with no configuration loaded. A second of looper time then
        // lets any delayed work run before the tree is checked.
        NativeAdManager.getInstance().loadNativeAd(activity, container, "stub-native-result");
        InterstitialManager.getInstance().showInterstitial(activity, false, "stub-task-finish", 6001);
        RewardAdManager.getInstance().showRewardAd(activity, false, "stub-task-finish", 6001);
        idle(1000);
        // content still holds only container, and container only old, so nothing was added
        // anywhere.
        assertEquals(1, content.getChildCount());
        assertEquals(1, container.getChildCount());
        assertSame(old, container.getChildAt(0));
    }

    @Test
    public void nativeAdFillsItsContainerAndItsCloseViewRemovesIt() throws Exception {
        TestServer.loadAdConfig();
        // idle(0) lets the posted load result run; the ad view then becomes container's only child
        // in place of old.
        NativeAdManager.getInstance().loadNativeAd(activity, container, AdManager.adIdB);
        idle(0);
        assertEquals(1, container.getChildCount());
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        ViewGroup card = (ViewGroup) adView.getChildAt(0);
        // The first text in the ad card names the slot id that was loaded.
        assertEquals("Native ad stub-native-result", ((TextView) card.getChildAt(0)).getText().toString());
        // getLoader exposes the manager's loader so the test can click its close view. Closing
        // empties container rather than putting old back.
        NativeAdManager.getLoader(NativeAdManager.getInstance()).closeButton.performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdDestroyedBeforeItLoadsIsNotShown() throws Exception {
        TestServer.loadAdConfig();
        NativeAdManager.getInstance().loadNativeAd(activity, container, AdManager.adIdB);
        // destroy runs before the looper is idled, so the pending load result arrives afterwards
        // and must not touch container.
        NativeAdManager.getInstance().destroy();
        idle(0);
        assertSame(old, container.getChildAt(0));
    }

    @Test
    public void failedNativeLoadLeavesTheContainerAsItWas() throws Exception {
        TestServer.loadAdConfig();
        // An empty id makes the load fail. After a second, old is still the only child, so a
        // failed load leaves the container alone.
        NativeAdManager.getInstance().loadNativeAd(activity, container, "");
        idle(1000);
        assertEquals(1, container.getChildCount());
        assertSame(old, container.getChildAt(0));
    }

    @Test
    public void interstitialShowsOncePerLoad() throws Exception {
        TestServer.loadAdConfig();
        InterstitialManager.getInstance().showInterstitial(activity, false, AdManager.adIdE, 6001);
        idle(0);
        // Two children under content: container plus the shown interstitial.
        assertEquals(2, content.getChildCount());
        // Closed after its time; the ad loaded again on close is kept, not shown.
        idle(ATInterstitial.SHOW_MS + 1000);
        assertEquals(1, content.getChildCount());
        // A ready ad shows at once.
        InterstitialManager.getInstance().showInterstitial(activity, false, AdManager.adIdE, 6001);
        // No idle call comes before this assertion, so showing the kept ad must be synchronous.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void rewardedVideoShowsOncePerLoad() throws Exception {
        TestServer.loadAdConfig();
        // Same pattern as the interstitial test, timed by PLAY_MS.
        RewardAdManager.getInstance().showRewardAd(activity, false, AdManager.adIdE, 6001);
        idle(0);
        assertEquals(2, content.getChildCount());
        idle(ATRewardVideoAd.PLAY_MS + 1000);
        assertEquals(1, content.getChildCount());
        RewardAdManager.getInstance().showRewardAd(activity, false, AdManager.adIdE, 6001);
        // Again checked without idling, which proves the reload on close left an ad ready.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void splashShowsInItsContainerAndCallsBackOnDismissOrFailure() throws Exception {
        TestServer.loadAdConfig();
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] finished = {0};
        // Emptying container first makes the splash its only child, so the count tracks the splash
        // alone.
        container.removeAllViews();
        SplashAdManager.getInstance().show(activity, container, () -> finished[0]++);
        idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(0, finished[0]);
        // After SHOW_MS the splash removes itself and calls back exactly once.
        idle(ATSplashAd.SHOW_MS);
        assertEquals(0, container.getChildCount());
        assertEquals(1, finished[0]);

        // Second round: an empty splash id makes the show fail. It must still call back, raising
        // the count to 2, and add nothing.
        AdManager.splashAdId = "";
        SplashAdManager.getInstance().show(activity, container, () -> finished[0]++);
        idle(0);
        assertEquals(2, finished[0]);
        assertFalse(container.getChildCount() > 0);
    }
}
