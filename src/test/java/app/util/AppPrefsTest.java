/*
 * Checks AppPrefs' once-a-day flags: each is saved as today's date in the preferences named after
 * the app channel, and reads as set only while that stored date equals today.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.support.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void topWarnFlagHoldsForTheDayItWasSaved() {
        Context context = AppContextHolder.getContext();
        assertFalse(AppPrefs.isTopWarnShownToday(context));
        AppPrefs.saveTopWarnDate(context);
        assertTrue(AppPrefs.isTopWarnShownToday(context));
        // Replacing the stored value with an older date string makes the flag read as not set.
        context.getSharedPreferences(AppInfo.getChannel(), Context.MODE_PRIVATE).edit()
                .putString("top_warn_state", "20000101").commit();
        assertFalse(AppPrefs.isTopWarnShownToday(context));
    }

    @Test
    public void wifiCheckFlagIsKeptApartFromTheTopWarning() {
        Context context = AppContextHolder.getContext();
        assertFalse(AppPrefs.isWifiCheckedToday(context));
        AppPrefs.saveWifiDate(context);
        assertTrue(AppPrefs.isWifiCheckedToday(context));
        // Saving the Wi-Fi date must not set the top-warning flag, so the two flags use separate
        // keys.
        assertFalse(AppPrefs.isTopWarnShownToday(context));
    }
}
