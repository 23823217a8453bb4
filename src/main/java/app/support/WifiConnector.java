/*
 * Asks the system for a Wi-Fi network matching the bean's name and, when one is given, its
 * password. Once the system grants it, the whole process is bound to that network. Callers must
 * check for API level 29 themselves.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.api.bean.WifiBean;

/**
 * Connects on Android 10 and later, where apps may no longer add networks: a network request for
 * the bean's name and password, which the system asks the user to accept.
 */
@RequiresApi(29)
public final class WifiConnector {

    private WifiConnector() {
    }

    public static void connectWifi(Activity activity, WifiBean wifiBean) {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(wifiBean.getWifiName());
        // Without a password the specifier describes an open network; with one it is treated as
        // WPA2.
        if (!TextUtils.isEmpty(wifiBean.getPass())) {
            specifier.setWpa2Passphrase(wifiBean.getPass());
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier.build())
                .build();
        // Uses the application context, and the callback captures only the manager, not the
        // activity.
        ConnectivityManager manager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Binding routes all of this process's new sockets through the granted network,
                // not just those of the caller.
                manager.bindProcessToNetwork(network);
            }
        });
    }
}
