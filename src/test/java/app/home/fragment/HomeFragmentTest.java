/*
 * Robolectric tests of the home screen. Each test starts HomeActivity and finds HomeFragment or
 * AdvancedFragment among its fragments. It then checks the header texts, the Wi-Fi details, the
 * screens that buttons open, the per-button click throttle, and the reactions to package
 * broadcasts. setUp turns ads off, resets ClickThrottle, records the user's agreement and grants
 * location permission before any activity starts. restore afterwards puts back the ad flag and the
 * network name constant. Screens are identified through opened, which reads the next started
 * intent as a short class name or action, plus its Anim_Type extra when present. Wi-Fi state must
 * be set on the shadowed manager before startHome, since the screen shows what it finds at start.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;

import app.ads.manager.AdManager;
import app.support.WifiConstants;
import app.util.AppPrefs;
import app.util.ClickThrottle;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Robolectric's shadowed WifiManager for the test application, shared by wifiOn and the tests.
     */
    private final WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);

    /**
     * Read when JUnit builds the test instance, before setUp overwrites it, so restore brings back
     * the earlier value.
     */
    private final boolean adEnabled = AdManager.adEnabled;

    @After
    public void restore() {
        AdManager.adEnabled = adEnabled;
        // NETWORK_NAME is a mutable static, reset after every test so one test's value does not
        // reach the next.
        WifiConstants.NETWORK_NAME = "WiFi";
    }

    @Before
    public void setUp() {
        AdManager.adEnabled = false;
        // Zeroing lastClickTime lets the first click of each test through the throttle whatever
        // earlier tests did.
        ClickThrottle.lastClickTime = 0;
        AppPrefs.setAgreed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Wi-Fi on, connected to "Home" (WPA2) at 192.168.1.23. */
    private void wifiOn() throws Exception {
        wifi.setWifiEnabled(true);
        // The encryption label "WPA/WPA2" asserted later comes from this capabilities string, for
        // a network named like the connection below.
        ScanResult result = ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412);
        shadowOf(wifi).setScanResults(Collections.singletonList(result));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // This address is what the IP text must show.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Returns the first attached fragment of the type, failing the test with the type as message
     * if there is none.
     */
    private static <F extends Fragment> F page(Activity activity, Class<F> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    private static HomeActivity startHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the posted main-looper work so the fragments have built their views before any
        // assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String header(HomeFragment home) {
        // Joins the title and status texts with "/" so one assertion checks both.
        return home.wifiTitleText.getText() + "/" + home.statusText.getText();
    }

    private static String opened(Activity activity) {
        // Expects an activity to have been started; tests that expect none check
        // getNextStartedActivity for null themselves.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent is cut to its class name after the last dot, and an implicit one is
        // named by its action. For example, a.b.AllResultActivity with Anim_Type safety_check
        // becomes "AllResultActivity:safety_check".
        String screen = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replaceAll(".*\\.", "");
        return intent.hasExtra("Anim_Type") ? screen + ":" + intent.getStringExtra("Anim_Type") : screen;
    }

    @Test
    public void wifiOffHeaderOffersToTurnItOn() {
        wifi.setWifiEnabled(false);
        // Wi-Fi off with no scan results gives the off header and hides the info card.
        shadowOf(wifi).setScanResults(Collections.emptyList());
        HomeActivity activity = startHome();
        HomeFragment home = page(activity, HomeFragment.class);
        assertEquals("开启WiFi/未开启", header(home));
        assertEquals(View.GONE, home.infoCard.getVisibility());

        // Tapping the title while Wi-Fi is off asks for confirmation, and confirming opens the
        // system Wi-Fi settings action.
        home.wifiTitleText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("WiFi不可用是否要开启！", ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened(activity));
    }

    @Test
    public void dangerHeaderUntilTheCheckEndsThenSafe() throws Exception {
        wifiOn();
        HomeActivity activity = startHome();
        HomeFragment home = page(activity, HomeFragment.class);
        // Before any check has run, the header shows the danger state even on a connected network.
        assertEquals("扫描检测/危险", header(home));
        assertEquals("Home", home.wifiNameText.getText().toString());
        assertEquals("WPA/WPA2", home.wifiEncryptionText.getText().toString());
        assertEquals("192.168.1.23", home.wifiIpText.getText().toString());
        // Only the length is checked: 17 is a MAC address written as six two-digit pairs and five
        // colons.
        assertEquals(17, home.wifiMacText.getText().length());

        home.wifiTitleText.performClick();
        // The title click starts the check screen for a result with Anim_Type "scanning".
        // Delivering RESULT_OK then turns the header to the safe state.
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("scanning", check.getStringExtra("Anim_Type"));
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals("网络极好/安全", header(home));

        // The check was done today: a new home screen starts safe.
        ClickThrottle.lastClickTime = 0;
        // A second HomeActivity built in the same test reads the stored check result and starts in
        // the safe state.
        assertEquals("网络极好/安全", header(page(startHome(), HomeFragment.class)));
    }

    @Test
    public void toolButtonsOpenTheirScreens() throws Exception {
        wifiOn();
        HomeActivity activity = startHome();
        View view = page(activity, HomeFragment.class).getView();
        int[] ids = {R.id.btn_wifi_connect, R.id.btn_wifi_power, R.id.btn_safe_manager, R.id.btn_network_speed_manager,
                R.id.btn_code_connect, R.id.btn_save_some, R.id.btn_flow_monitoring, R.id.btn_memory_cleaning,
                R.id.btn_hardware_optimization, R.id.btn_iphone_clearing};
        // ids and screens are parallel arrays: the i-th button must open the i-th screen.
        // AllResultActivity entries differ only by Anim_Type.
        String[] screens = {"WifiConnectActivity", "AllResultActivity:network_detection",
                "AllResultActivity:safety_check", "NetSpeedTestActivity", "QrCodeActivity",
                "AllResultActivity:wifi_bodyguard", "AllResultActivity:flow_detection",
                "AllResultActivity:memory_cleaning", "AllResultActivity:hardware",
                "MobilePhoneCleaningActivity"};
        // Each click goes to a different button at the same clock time. The throttle is per
        // button, as the next test shows, so every click passes.
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).performClick();
            assertEquals(screens[i], opened(activity));
        }
    }

    @Test
    public void aSecondTapOnOneButtonWithinASecondIsDropped() {
        HomeActivity activity = startHome();
        View speed = page(activity, HomeFragment.class).getView().findViewById(R.id.btn_network_speed_manager);
        speed.performClick();
        assertEquals("NetSpeedTestActivity", opened(activity));
        // Same button with no time passed: the click is dropped and nothing starts.
        speed.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A different button is not held back by the speed button's recent click.
        page(activity, HomeFragment.class).getView().findViewById(R.id.btn_code_connect).performClick();
        assertEquals("QrCodeActivity", opened(activity));
        // After one second the same button works again, so the drop window has ended by then.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        speed.performClick();
        assertEquals("NetSpeedTestActivity", opened(activity));
    }

    @Test
    public void advancedEntriesOpenTheirScreens() {
        HomeActivity activity = startHome();
        // AdvancedFragment is already attached at start, so page finds it like HomeFragment.
        View view = page(activity, AdvancedFragment.class).getView();
        int[] ids = {R.id.layout_wifi_connect, R.id.layout_check, R.id.layout_speed, R.id.layout_power, R.id.ic_code,
                R.id.ic_safe, R.id.ic_num, R.id.ic_clean, R.id.ic_go_speed, R.id.ic_soil, R.id.ic_setting};
        // The mapping differs from the home page: layout_check opens safety_check and layout_power
        // opens network_detection.
        String[] screens = {"WifiConnectActivity", "AllResultActivity:safety_check",
                "NetSpeedTestActivity", "AllResultActivity:network_detection", "QrCodeActivity",
                "AllResultActivity:wifi_bodyguard", "AllResultActivity:flow_detection",
                "AllResultActivity:memory_cleaning", "AllResultActivity:hardware",
                "MobilePhoneCleaningActivity", "MySettingActivity"};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).performClick();
            assertEquals(screens[i], opened(activity));
        }
    }

    @Test
    public void installedOrRemovedPackagesOpenGarbageCleanChangesDoNot() {
        HomeActivity activity = startHome();
        for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
            // ADDED and REMOVED broadcasts with a package: URI must each start
            // GarbageCleanActivity once the looper delivers them.
            activity.sendBroadcast(new Intent(action, Uri.parse("package:some.app")));
            ShadowLooper.idleMainLooper();
            assertEquals("GarbageCleanActivity", opened(activity));
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:some.app")));
        ShadowLooper.idleMainLooper();
        // ACTION_PACKAGE_CHANGED must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
