/*
 * Robolectric tests for registration. The send-code button checks the phone length and then counts
 * down 60 seconds. A mismatched confirmation is refused with a toast. A valid form finishes with
 * RESULT_OK and carries phone and password back to the caller. setUp gives each test a freshly
 * built screen.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvedor.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(RegisterActivity.class);
    }

    private void fill(String phone, String password, String confirm) {
        activity.phoneInput.setText(phone);
        // The code is always six digits here, so only the phone and passwords vary between tests.
        activity.codeInput.setText("123456");
        activity.passwordInput.setText(password);
        activity.confirmInput.setText(confirm);
    }

    @Test
    public void sendCodeNeedsElevenCharactersThenCountsDown() {
        // Ten digits are refused with the phone error toast, and the button stays enabled because
        // no countdown started.
        activity.phoneInput.setText("1380000000");
        activity.countdownView.performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.countdownView.isEnabled());

        activity.phoneInput.setText("13800000000");
        activity.countdownView.performClick();
        assertEquals(activity.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        // Runs the posted first tick, after which the button reads 60 秒 and is disabled.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.countdownView.isEnabled());
        assertEquals("60 秒", activity.countdownView.getText().toString());
        // After 30 looper seconds the countdown still runs. 31 more, 61 in all, pass its 60-second
        // end and re-enable the button with its original text.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(activity.countdownView.isEnabled());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(activity.countdownView.isEnabled());
        assertEquals("获取验证码", activity.countdownView.getText().toString());
    }

    @Test
    public void differentPasswordsAreRefused() {
        fill("13800000000", "secret1", "secret2");
        activity.commitButton.performClick();
        assertEquals(activity.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerReturnsPhoneAndPassword() {
        fill("13800000000", "secret", "secret");
        assertTrue(activity.commitButton.isEnabled());
        activity.commitButton.performClick();
        assertEquals(activity.getString(R.string.register_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("13800000000", data.getStringExtra("phone"));
        assertEquals("secret", data.getStringExtra("password"));
    }
}
