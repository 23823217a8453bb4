/*
 * Tests BrowserActivity with the WebView replaced by Robolectric's shadow, which records loaded
 * URLs and reload and go-back calls instead of loading pages. setUp starts the activity with the
 * url and title extras that start also sets. Tests drive the page by calling the shadow's
 * WebViewClient callbacks directly. The hint helper expects the hint to be the last child of
 * mHintLayout, with its message at child index 1, so a layout change there breaks these checks.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvedor.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private BrowserActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "http://docs.example/agreement.html").putExtra("title", "用户协议");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        web = shadowOf(activity.mBrowserView);
    }

    /** The hint that the HintLayout lays over the page, or null when the page shows. */
    private String hint() {
        ViewGroup hint = (ViewGroup) activity.mHintLayout.getChildAt(activity.mHintLayout.getChildCount() - 1);
        return hint.getVisibility() == View.VISIBLE ? ((TextView) hint.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void loadsTheUrlUnderItsTitle() {
        assertEquals("http://docs.example/agreement.html", web.getLastLoadedUrl());
        assertEquals("用户协议", activity.getTitle().toString());
        assertEquals("加载中…", hint());
        // Finishing the page load hides both the hint and the progress bar.
        web.getWebViewClient().onPageFinished(activity.mBrowserView, "http://docs.example/agreement.html");
        assertEquals(null, hint());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void errorShowsRetryAndRetryReloads() {
        // Idling runs any hint update the error posts to the main looper before the hint is read.
        web.getWebViewClient().onReceivedError(activity.mBrowserView, -2, "offline", "http://docs.example/agreement.html");
        ShadowLooper.idleMainLooper();
        assertEquals("加载失败，点击重试", hint());
        // Clicking the error hint triggers exactly one reload.
        activity.mHintLayout.getChildAt(activity.mHintLayout.getChildCount() - 1).performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void pullToRefreshReloads() {
        // onRefresh receives the refresh layout and reloads the page once.
        activity.onRefresh(activity.mRefreshLayout);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backGoesBackInThePageFirst() {
        // While the page has history, the back key steps back in it instead of closing. Without
        // history, the toolbar home item finishes the activity.
        web.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensThePageOnlyWithANetwork() {
        BrowserActivity.start(activity, "http://docs.example/help.html", "帮助");
        // getNextStartedActivity also removes the intent it returns, so the later null check sees
        // only what the second call started.
        assertEquals("http://docs.example/help.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // With no active network, start shows the network_unavailable toast instead of starting an
        // activity, and idling lets the toast appear.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BrowserActivity.start(activity, "http://docs.example/help.html", "帮助");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
