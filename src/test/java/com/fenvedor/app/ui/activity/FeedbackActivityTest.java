/*
 * Tests for the feedback form. The commit helper fills both fields, clicks commit and returns the
 * newest toast text, which may come from an earlier call if a click shows no toast. Between them
 * the tests cover when the button is enabled, the refusal of blank fields, the format rules for
 * the contact field, and the finish after a successful submit.
 */
package com.fenvedor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FeedbackActivity.class);
    }

    private String commit(String content, String contact) {
        activity.contentEdit.setText(content);
        activity.emailEdit.setText(contact);
        activity.commitButton.performClick();
        // ShadowToast keeps the latest toast shown anywhere, so each call's text is read right
        // after its click.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void commitIsEnabledOnlyWhileBothFieldsHaveText() {
        assertFalse(activity.commitButton.isEnabled());
        activity.contentEdit.setText("建议");
        assertFalse(activity.commitButton.isEnabled());
        activity.emailEdit.setText("12345");
        assertTrue(activity.commitButton.isEnabled());
        // Emptying either field disables the button again.
        activity.contentEdit.setText("");
        assertFalse(activity.commitButton.isEnabled());
    }

    @Test
    public void blankFieldsAreRefused() {
        // Whitespace-only text enables the button but is refused at submit. The content field is
        // checked before the contact field.
        assertEquals("输入内容为空", commit("   ", "12345"));
        assertEquals("输入邮箱为空", commit("建议", "  "));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void contactMustBePhoneQqOrShortEmail() {
        String bad = "QQ/邮箱/手机号格式不正确";
        assertEquals(bad, commit("建议", "abc"));
        // Six digits that start with 0 are refused.
        assertEquals(bad, commit("建议", "012345"));
        // The part before @ here has 20 characters and is refused, while the same address with 19
        // characters is accepted below.
        assertEquals(bad, commit("建议", "a2345678901234567890@example.com"));
        assertFalse(activity.isFinishing());
        assertEquals("反馈成功!", commit("建议", "a234567890123456789@example.com"));
        // Only a successful submit finishes the activity; every refusal keeps it open.
        assertTrue(activity.isFinishing());
    }
}
