/*
 * Builds name-and-icon beans from PackageManager and ActivityManager. It covers every installed
 * package and the packages behind the running processes, and also reports the used memory as a
 * percentage.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenvedor.app.http.response.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed and running apps and the memory use from the system services.
 */
public class AppInfoUtils {

    public static List<AppInfoBean> getAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfoBean> list = new ArrayList<>();
        // Flags 0 request no extra package details. System packages are included, one bean each.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            list.add(toBean(pm, packageInfo.applicationInfo));
        }
        return list;
    }

    /**
     * One entry per running process whose package (the process name before any ':') is installed.
     */
    public static List<AppInfoBean> getRunningApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfoBean> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            try {
                // "com.example:remote" becomes "com.example", so a package with several processes
                // yields several beans. Packages that cannot be found are logged and skipped.
                list.add(toBean(pm, pm.getApplicationInfo(process.processName.split(":")[0], 0)));
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logWarn("not installed: " + process.processName);
            }
        }
        return list;
    }

    /**
     * The used share of the total memory, such as "63%".
     */
    public static String getMemoryUsage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // A total of 4000 with 1480 available gives 2520 used, or 63.0, which rounds to "63%". A
        // total of 0 yields NaN, which Math.round turns into "0%".
        return Math.round((mi.totalMem - mi.availMem) * 100.0 / mi.totalMem) + "%";
    }

    /**
     * The label and icon are loaded here, on the calling thread, for each app.
     */
    private static AppInfoBean toBean(PackageManager pm, ApplicationInfo info) {
        AppInfoBean bean = new AppInfoBean();
        bean.setAppName(info.loadLabel(pm).toString());
        bean.setAppIcon(info.loadIcon(pm));
        return bean;
    }
}
