/*
 * Robolectric tests of WifiConnectActivity's network list and dialogs. setWifi and result from
 * WifiToolsManagerTest set the connected SSID and the scan results before each activity is set up.
 * The tests then read rows through view ids and tap them. A tap leads to a network callback
 * registered on ConnectivityManager, a password dialog, a menu dialog that ends in a toast or in
 * WifiDetailsActivity, or a settings prompt when Wi-Fi is off. WifiToolsManager keeps static state
 * (connectState, wifiList) that persists between tests.
 */
package com.fenvedor.app.ui.activity;

import static com.fenvedor.app.other.WifiToolsManagerTest.result;
import static com.fenvedor.app.other.WifiToolsManagerTest.setWifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.other.WifiToolsManager;
import com.fenvedor.widget.layout.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectActivityTest {

    @Before
    public void setUp() {
        // connectState is static, so it is set to 1 before every test to keep one test's value
        // from reaching the next.
        WifiToolsManager.connectState = 1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing exactly this text. */
    private static boolean click(View view, String text) {
        // The search is depth-first in child order. A matching TextView returns performClick's
        // result, which is false when no click listener ran, and in that case the search goes on
        // to later views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsTheConnectedNetworkFirstAndFollowsScans() {
        // Home is the current SSID even though it is listed second and is weaker (-70 against
        // -40). The assertions expect it in the first tv_wifi_name view with the "已连接" state, and
        // Cafe in the first item row.
        setWifi("Home", result("Cafe", "[ESS]", -40), result("Home", "[WPA2-PSK]", -70));
        WifiConnectActivity activity = Robolectric.setupActivity(WifiConnectActivity.class);
        assertEquals("Home", text(activity.wifiListView, R.id.tv_wifi_name));
        assertEquals("已连接", text(activity.wifiListView, R.id.tv_wifi_name_state));
        assertEquals("Cafe", text(activity.wifiListView, R.id.tv_item_wifi_name));

        setWifi("Home", result("Cafe", "[ESS]", -40), result("Home", "[WPA2-PSK]", -70), result("Office", "[WEP]", -80));
        // The receiver is invoked directly with a scan-results intent instead of a real broadcast.
        // The list must grow to all three results and still lead with Home.
        new WifiToolsManager.WifiBroadcastReceiver().onReceive(activity, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Home", text(activity.wifiListView, R.id.tv_wifi_name));
    }

    @Test
    public void tappingANameConnectsOpenNetworksAtOnceOthersAfterThePassword() {
        setWifi(null, result("Cafe", "[ESS]", -40), result("Home", "[WPA2-PSK]", -70));
        WifiConnectActivity activity = Robolectric.setupActivity(WifiConnectActivity.class);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);

        activity.wifiListView.findViewById(R.id.tv_wifi_name).performClick();
        // The first tap registers one network callback and needs no password.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());

        activity.wifiListView.findViewById(R.id.tv_item_wifi_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home", text(dialog.getWindow().getDecorView(), R.id.tv_input_title));
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("secret ");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        assertEquals(2, shadowOf(connectivity).getNetworkCallbacks().size());
        // Index 1 of the static wifiList is Home, the second scan result, so the list keeps scan
        // order.
        assertEquals("secret", WifiToolsManager.wifiList.get(1).getPass());
    }

    @Test
    public void moreMenuReportsAndOpensTheDetails() {
        setWifi(null, result("Home", "[WPA2-PSK]", -60));
        WifiConnectActivity activity = Robolectric.setupActivity(WifiConnectActivity.class);

        activity.wifiListView.findViewById(R.id.layout_right).performClick();
        // The "举报" entry is found by its text in the menu dialog's decor view, and then the
        // confirm dialog that opens is accepted.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        // The toast is asserted only after the main looper idles, so it is posted and not shown at
        // once.
        ShadowLooper.idleMainLooper();
        assertEquals("已举报!", ShadowToast.getTextOfLatestToast());

        activity.wifiListView.findViewById(R.id.layout_right).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "热点详情");
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The intent the menu started is replayed into a fresh WifiDetailsActivity to check what
        // it renders.
        WifiDetailsActivity detailsActivity = Robolectric.buildActivity(WifiDetailsActivity.class, details).setup().get();
        // For a -60 dBm result with [WPA2-PSK] flags, the details page must show 86% and WPA/WPA2.
        assertEquals("86%", ((SettingBar) detailsActivity.findViewById(R.id.sb_signal_power)).getRightText());
        assertEquals("WPA/WPA2", ((SettingBar) detailsActivity.findViewById(R.id.sb_safe_power)).getRightText());
    }

    @Test
    public void offersToTurnWifiOnWhenItIsOff() {
        // With Wi-Fi disabled before setup, the activity must open a confirm dialog at once, and
        // OK must start the system Wi-Fi settings action.
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(false);
        WifiConnectActivity activity = Robolectric.setupActivity(WifiConnectActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("WiFi不可用是否要开启！", text(dialog.getWindow().getDecorView(), R.id.tv_confirm_message));
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
