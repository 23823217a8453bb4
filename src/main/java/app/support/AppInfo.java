/*
 * Static app facts returned as fixed constants: debug mode is always off, plus the package name,
 * distribution channel, version code and name, and a Bugly notice string.
 */
package app.support;

/**
 * 应用信息的静态类
 */
public final class AppInfo{

    /**
     * 是否为Debug模式
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        return "com.fenvedor.app";
    }

    /**
     * 获取渠道名
     */
    public static String getChannel() {
        return "fan_qie_wifi";
    }


    /**
     * 获取版本码
     */
    public static int getVersionCode() {
        return 19;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        return "1.0.9";
    }

    /**
     * 获取 Bugly 提示
     */
    public static String getBuglyNotice() {
        return "请自行替换 Bugly 上面的 AppID";
    }

}
