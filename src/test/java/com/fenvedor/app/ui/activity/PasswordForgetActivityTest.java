/*
 * Robolectric tests for the password recovery flow and the phone change screen. The forget screen
 * refuses a five-digit code with a toast and stays open. With six digits it opens the reset
 * screen, passing phone and code, and finishes. The reset screen refuses mismatched passwords and
 * finishes on a match. The phone change screen refuses a short number on click and finishes after
 * a valid one.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordForgetActivityTest {

    @Test
    public void forgetChecksPhoneAndCodeThenOpensReset() {
        PasswordForgetActivity activity = Robolectric.setupActivity(PasswordForgetActivity.class);
        activity.phoneInput.setText("13800000000");
        activity.codeInput.setText("12345");
        activity.commitButton.performClick();
        // A five-digit code is refused before any screen opens, so the page stays open.
        assertEquals(activity.getString(R.string.common_code_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.codeInput.setText("123456");
        activity.commitButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Building the reset screen from the forwarded intent checks that phone and code arrive in
        // its fields.
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, next).setup().get();
        assertEquals("13800000000", reset.phone);
        assertEquals("123456", reset.code);
        reset.passwordInput.setText("secret1");
        reset.confirmInput.setText("secret2");
        reset.commitButton.performClick();
        assertEquals(reset.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast());
        reset.confirmInput.setText("secret1");
        reset.commitButton.performClick();
        assertEquals(reset.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void phoneResetChecksPhoneThenCommits() {
        PhoneResetActivity activity = Robolectric.setupActivity(PhoneResetActivity.class);
        activity.phoneInput.setText("138");
        activity.codeInput.setText("123456");
        // The button is enabled even with a three-digit phone, so the length check happens only on
        // click, as the error toast shows.
        assertTrue(activity.commitButton.isEnabled());
        activity.commitButton.performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("13800000000");
        activity.commitButton.performClick();
        assertEquals(activity.getString(R.string.phone_reset_commit_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
