/*
 * A single callback, resetWifiState, that takes no arguments and returns nothing.
 */
package app.home.fragment;

/**
 * 结果页回调的宿主: the screen whose Wi-Fi header a finished check resets.
 */
public interface ResultPresenter {

    void resetWifiState();
}
