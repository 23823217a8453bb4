/*
 * Tests WifiToolsManager's static helpers and its broadcast receiver against Robolectric's Wi-Fi
 * shadows. The public result and setWifi helpers build the scan list and connection info the
 * manager reads. WifiToolsManager keeps its context, connection state, current configuration and
 * listeners in static fields. setUp resets them before each test so a leftover listener never
 * receives callbacks meant for another test.
 */
package com.fenvedor.app.other;

import static com.fenvedor.app.other.WifiToolsManager.WifiCipherType.WIFI_CIPHER_INVALID;
import static com.fenvedor.app.other.WifiToolsManager.WifiCipherType.WIFI_CIPHER_NO_PASS;
import static com.fenvedor.app.other.WifiToolsManager.WifiCipherType.WIFI_CIPHER_WEP;
import static com.fenvedor.app.other.WifiToolsManager.WifiCipherType.WIFI_CIPHER_WPA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvedor.app.ui.listener.WifiListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.bean.WifiBean;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = app.getSystemService(WifiManager.class);

    @Before
    public void setUp() {
        WifiToolsManager.setAppContext(app);
        WifiToolsManager.connectState = 0;
        WifiToolsManager.currentConfig = null;
        WifiToolsManager.setWifiListener(null);
        WifiToolsManager.setWifiStateListener(null);
    }

    /**
     * Fills in only SSID, capabilities and level; all other ScanResult fields keep their defaults.
     */
    public static ScanResult result(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /** Sets the scan results and the network the device is on (null: none). */
    public static void setWifi(String connectedSsid, ScanResult... results) {
        WifiManager wifiManager = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        // When connectedSsid is null the SSID stays unset, meaning no network. The info is
        // installed either way, so an earlier connection never lingers.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (connectedSsid != null) {
            shadowOf(info).setSSID(connectedSsid);
        }
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    @Test
    public void cipherTypeAndSecurityNameFollowTheCapabilities() {
        // WEP is checked first, so a string with both WEP and WPA tags counts as WEP. Any WPA tag
        // gives WPA, a non-empty string with neither is open, and an empty one is invalid;
        // getSecurityType maps empty to OPEN.
        assertEquals(WIFI_CIPHER_INVALID, WifiToolsManager.getCipherType(""));
        assertEquals(WIFI_CIPHER_WEP, WifiToolsManager.getCipherType("[WEP][WPA-PSK]"));
        assertEquals(WIFI_CIPHER_WPA, WifiToolsManager.getCipherType("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(WIFI_CIPHER_NO_PASS, WifiToolsManager.getCipherType("[ESS]"));
        assertEquals("WEP", WifiToolsManager.getSecurityType("[WEP][WPA-PSK]"));
        assertEquals("WPA/WPA2", WifiToolsManager.getSecurityType("[WPA2-PSK-CCMP]"));
        assertEquals("OPEN", WifiToolsManager.getSecurityType(""));
    }

    @Test
    public void signalLevelGrowsAsTheSignalWeakens() {
        // The level rises as the dBm value falls: -45 gives 1 and -90 gives 4, with -50 and -80 in
        // between.
        assertEquals(1, WifiToolsManager.getSignalLevel(-45));
        assertEquals(2, WifiToolsManager.getSignalLevel(-50));
        assertEquals(3, WifiToolsManager.getSignalLevel(-80));
        assertEquals(4, WifiToolsManager.getSignalLevel(-90));
    }

    @Test
    public void connectedNetworkComesFirstAndListenersAreTold() {
        // The scan holds a duplicate Cafe (-40 and -80) and an empty SSID. The delivered list has
        // only two entries, so duplicates collapse to one and the blank SSID is dropped, with the
        // connected Home placed first.
        setWifi("Home", result("Cafe", "[ESS]", -40), result("Home", "[WPA2-PSK]", -70),
                result("Cafe", "[ESS]", -80), result("", "[ESS]", -30));
        List<Integer> codes = new ArrayList<>();
        List<List<WifiBean>> lists = new ArrayList<>();
        WifiToolsManager.setWifiListener(new WifiListener() {
            @Override
            public void onWifiListChanged(List<WifiBean> list) {
            }

            @Override
            public void onConnectStateChanged(int code) {
                codes.add(code);
            }
        });
        // The state listener records every list it gets; lists.get(0) below is the first one
        // delivered.
        WifiToolsManager.setWifiStateListener(lists::add);
        WifiToolsManager.buildWifiList();

        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A connected-Wi-Fi NETWORK_STATE_CHANGED intent is passed straight to a new receiver, and
        // the connect listener must get exactly one code, 1011.
        new WifiToolsManager.WifiBroadcastReceiver().onReceive(app,
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));

        List<WifiBean> list = lists.get(0);
        assertEquals(2, list.size());
        assertEquals("Home", list.get(0).getWifiName());
        assertEquals("已连接", list.get(0).getState());
        assertEquals("未连接", list.get(1).getState());
        assertEquals(Arrays.asList(1011), codes);
    }

    @Test
    public void authenticationErrorForgetsTheNetworkTriedLast() {
        setWifi(null, result("Home", "[WPA2-PSK]", -60));
        WifiToolsManager.buildWifiList();
        // The first network saved on the device gets id 0.
        assertTrue(WifiToolsManager.connectConfiguration(WifiToolsManager.createConfiguration("Home", "secret", WIFI_CIPHER_WPA)));
        assertEquals(1, wifiManager.getConfiguredNetworks().size());
        boolean[] told = {false};
        WifiToolsManager.setWifiListener(new WifiListener() {
            @Override
            public void onWifiListChanged(List<WifiBean> list) {
            }

            @Override
            public void onSupplicantError() {
                told[0] = true;
            }
        });

        // An authentication error must both call onSupplicantError and remove the network tried
        // last, leaving none configured.
        new WifiToolsManager.WifiBroadcastReceiver().onReceive(app, new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));

        assertTrue(told[0]);
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
    }
}
