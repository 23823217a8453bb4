package app.keepalive;

import android.app.Service;

public class ServiceConfig {

    public static final int MODE_FOREGROUND = 1;
    public static final int MODE_BACKGROUND = 2;

    /**
     * Default true.
     */
    public boolean enabled = true;

    /**
     * ServiceConfig.MODE_FOREGROUND or ServiceConfig.MODE_BACKGROUND; 0 until set.
     */
    public int mode;

    /**
     * Default true.
     */
    public boolean restartOnKill = true;

    /**
     * Empty by default rather than null.
     */
    public String channelId = "";

    /**
     * Null until a caller assigns it.
     */
    public Class<? extends Service> serviceClass;

}
