/*
 * Holds the callbacks from WifiToolsManager's broadcast receiver. Only onWifiListChanged must be
 * implemented; the connection-state and supplicant-error callbacks do nothing by default.
 */
package com.fenvedor.app.ui.listener;

import java.util.List;

import app.api.bean.WifiBean;

/**
 * Told by WifiToolsManager's broadcast receiver when the scanned list or the connection changes.
 */
public interface WifiListener {

    void onWifiListChanged(List<WifiBean> list);

    /**
     * @param code 1011 connected, 1012 disconnected, 1013 connecting, 1014 authenticating,
     *             1015 obtaining an address, 1016 failed
     */
    default void onConnectStateChanged(int code) {
    }

    default void onSupplicantError() {
    }

    /**
     * WifiToolsManager's second listener slot, held by the connect screen.
     */
    interface WifiStateListener {
        /**
         * This is separate from WifiListener, so whoever holds this slot receives only list
         * changes.
         */
        void onWifiListChanged(List<WifiBean> list);
    }
}
