/*
 * Robolectric tests of the lock screen's slide rail. A touch down at x=100 followed by one move
 * either finishes the activity or starts HomeActivity, and which one happens depends on the static
 * AdManager.initialized flag. Each test sets that flag itself. The field below and the @After
 * method put back the value seen when the test instance was built, so no test leaks the flag into
 * another.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.manager.AdManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {

    private final boolean initialized = AdManager.initialized;

    @After
    public void restore() {
        AdManager.initialized = initialized;
    }

    private static void swipe(ScreenLockActivity activity, float toX) {
        // Down at x=100 and then a move at y=20 ten milliseconds later. The first test puts the
        // finishing boundary between toX 250 and toX 251.
        activity.slideRail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        activity.slideRail.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 20, 0));
    }

    @Test
    public void swipeRightOnTheRailClosesTheLockScreen() {
        AdManager.initialized = true;
        ScreenLockActivity activity = Robolectric.setupActivity(ScreenLockActivity.class);
        // The back press comes before the swipes, so the later assertFalse also shows that the
        // press did not finish the screen.
        activity.onBackPressed();
        swipe(activity, 250);
        assertFalse(activity.isFinishing());
        swipe(activity, 251);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAdsTheSwipeOpensHome() {
        AdManager.initialized = false;
        ScreenLockActivity activity = Robolectric.setupActivity(ScreenLockActivity.class);
        swipe(activity, 300);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This is a second move in the same gesture. The earlier getNextStartedActivity already
        // took the HomeActivity intent, so null here means this move queued no further start.
        activity.slideRail.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 320, 20, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
