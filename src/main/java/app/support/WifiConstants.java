/*
 * Shared constants for Wi-Fi code: a hotspot name prefix, a socket port, a reply wait in
 * milliseconds, a byte mask, connection status codes and their display messages.
 */
package app.support;

public class WifiConstants {
    public static final String HOTSPOT_PREFIX = "gvmedia";
    public static final int SOCKET_PORT = 137;
    public static final int REPLY_WAIT_MS = 500;
    public static final int BYTE_MAX = 0xFF;
    /**
     * Unlike the others, this field is not final, so any code may reassign it at runtime.
     */
    public static String NETWORK_NAME = "WiFi";

    public static final int CODE_CONNECTED = 1011;
    public static final int CODE_DISCONNECTED = 1012;
    public static final int CODE_CONNECTING = 1013;
    public static final int CODE_AUTHENTICATING = 1014;
    public static final int CODE_OBTAINING_IP = 1015;
    public static final int CODE_FAILED = 1016;

    public static final String MSG_CONNECTED = "已连接";
    public static final String MSG_CONNECTING = "正在连接...";
    public static final String MSG_DISCONNECTED = "未连接";
}
