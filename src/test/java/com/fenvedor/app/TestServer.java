/*
 * Shared by tests that need ad configuration from the stub server; clearAdConfig resets the static
 * flags and releases the singleton managers afterwards.
 */
package com.fenvedor.app;

import static org.junit.Assert.assertTrue;

import com.fenvedor.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ad.reward.RewardAdManager;
import app.ad.splash.SplashAdManager;
import app.ads.interstitial.InterstitialManager;
import app.ads.manager.AdManager;
import app.ads.nativead.NativeAdManager;

/**
 * Starts the stub server once and fetches the ad configuration it serves, the way the app does.
 */
public final class TestServer {

    public static void loadAdConfig() throws InterruptedException {
        StubServer.start();
        // adEnabled is cleared first so the poll waits for this fetch rather than passing on a
        // flag left by an earlier test.
        AdManager.adEnabled = false;
        AdManager.fetchAdConfig(RuntimeEnvironment.getApplication());
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, idling the main looper each
        // round so work posted by the fetch can set adEnabled.
        for (int i = 0; i < 500 && !AdManager.adEnabled; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no ad configuration from the stub server", AdManager.adEnabled);
    }

    /** Back to the state before any configuration arrived (the managers are singletons). */
    public static void clearAdConfig() {
        AdManager.adEnabled = false;
        AdManager.initialized = false;
        InterstitialManager.getInstance().destroy();
        RewardAdManager.getInstance().release();
        NativeAdManager.getInstance().destroy();
        SplashAdManager.getInstance().release();
    }
}
