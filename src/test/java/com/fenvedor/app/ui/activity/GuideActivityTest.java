/*
 * Checks that the three-page guide keeps its complete view invisible until the last page, and that
 * tapping it there starts HomeActivity and finishes the guide.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void completeOnTheLastPageOpensHome() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.mCompleteView.getVisibility());
        // Index 2 is the last of the three pages, and moving to it is what makes the complete view
        // visible.
        activity.mViewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.mCompleteView.getVisibility());
        activity.mCompleteView.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself right after starting home.
        assertTrue(activity.isFinishing());
    }
}
