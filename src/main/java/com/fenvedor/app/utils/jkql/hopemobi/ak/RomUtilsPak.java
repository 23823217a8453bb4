/*
 * Maps the device to one of four int constants. It tests the lowercased manufacturer name and, if
 * that fails, a system property specific to each group, read through Logger.getSystemProperty. The
 * groups are tested in a fixed order and the first match returns, so a device that matches two
 * groups gets the earlier one. No match gives ROM_OTHER.
 */
package com.fenvedor.app.utils.jkql.hopemobi.ak;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.util.Logger;

/**
 * Tells the device's ROM family from Build.MANUFACTURER and the family's own system property.
 */
public class RomUtilsPak {

    public static final int ROM_OTHER = 1;
    public static final int ROM_MIUI = 2;
    public static final int ROM_EMUI = 3;
    public static final int ROM_COLOR_OS = 4;

    public static int getCurrentROM() {
        // Locale.ROOT keeps the lowercasing independent of the device language. A null
        // manufacturer becomes an empty string, which contains none of the names, so only the
        // properties decide.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("xiaomi") || hasProperty("ro.miui.ui.version.name")) {
            return ROM_MIUI;
        }
        if (maker.contains("huawei") || maker.contains("honor") || hasProperty("ro.build.version.emui")) {
            return ROM_EMUI;
        }
        if (maker.contains("oppo") || maker.contains("vivo")
                || hasProperty("ro.build.version.opporom") || hasProperty("ro.vivo.os.version")) {
            return ROM_COLOR_OS;
        }
        return ROM_OTHER;
    }

    private static boolean hasProperty(String key) {
        // With an empty default, an unset property and an empty one both count as absent.
        return !TextUtils.isEmpty(Logger.getSystemProperty(key, ""));
    }
}
