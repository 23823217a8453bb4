package app.keepalive;

import android.os.Build;

import com.fenvedor.app.utils.jkql.hopemobi.ak.Daemon;
import com.fenvedor.app.utils.jkql.hopemobi.ak.RomUtilsPak;

public class RomPolicy {

    public static boolean shouldRunKeepAlive(boolean mobileRequire, boolean mobileOpposed) {
        // False on any ROM outside 2, 3 and 4. On ROM 2 it runs only when mobileRequire is true
        // and mobileOpposed is false.
        return !isSupportedRom() ? false : (RomUtilsPak.getCurrentROM() != 2 || (mobileRequire && !mobileOpposed));
    }

    public static int getRomDelay() {
        // ROM 2 waits 10_000 ms (10 s); every other ROM starts at once.
        return RomUtilsPak.getCurrentROM() == 2 ? 10_000 : 0;
    }

    public static boolean isBackgroundServiceAllowed() {
        int currentROM = RomUtilsPak.getCurrentROM();
        // ROMs 3 and 4 need API 28 or higher. Any other ROM except 2 needs API 26 or higher.
        if (currentROM == 2)
            return false;
        else if (currentROM == 3 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return false;
        else if (currentROM == 4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return false;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Whether ROM is supported.
     *
     * @return true if the ROM is supported.
     */
    public static boolean isSupportedRom() {
        int romType = RomUtilsPak.getCurrentROM();
        return romType == 4 || romType == 3 || romType == 2;
    }

    public static boolean isCustomRom() {
        // True for every code except 1 and 2, including ROMs that isSupportedRom rejects.
        return RomUtilsPak.getCurrentROM() != 2
                && RomUtilsPak.getCurrentROM() != 1;
    }

    public static boolean isDaemonRequired() {
        // Also true while mode is still 0 (unset), not only for MODE_BACKGROUND.
        return RomUtilsPak.getCurrentROM() == 2 && Daemon.config.mode != ServiceConfig.MODE_FOREGROUND;
    }

    public static boolean isSpecialRom() {
        return RomUtilsPak.getCurrentROM() == 2;
    }

}
