package com.fenvedor.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.AppLockActivity;
import com.fenvedor.app.ui.activity.CopyActivity;
import com.fenvedor.app.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import modules.core.app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void screensOpenAndHomeCloses() {
        AppLockActivity lock = Robolectric.setupActivity(AppLockActivity.class);
        CopyActivity copy = Robolectric.setupActivity(CopyActivity.class);
        assertNotNull(copy.findViewById(android.R.id.content));
        assertNull(shadowOf(lock).getOptionsMenu().findItem(R.id.title_bar_right));
        shadowOf(lock).clickMenuItem(android.R.id.home);
        assertTrue(lock.isFinishing());
        AppState.getInstance().release();
        assertTrue(copy.isFinishing());
    }

    @Test
    public void resultGoesToItsCallback() {
        AppLockActivity activity = Robolectric.setupActivity(AppLockActivity.class);
        int[] code = {0};
        String[] value = {null};
        activity.startActivityForResult(new Intent(activity, FeedbackActivity.class), (resultCode, data) -> {
            code[0] = resultCode;
            value[0] = data.getStringExtra("phone");
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("phone", "13800000000"));
        assertEquals(Activity.RESULT_OK, code[0]);
        assertEquals("13800000000", value[0]);
    }
}
