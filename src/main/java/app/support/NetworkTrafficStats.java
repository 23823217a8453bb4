/*
 * Reads network usage totals from NetworkStatsManager, either for the whole device or for one uid,
 * over this month, today, or from time 0 to now. Device queries use querySummaryForDevice and
 * return received plus sent bytes, or -1 when the service call throws RemoteException. Per-uid
 * queries use queryDetailsForUid and read only the first bucket returned. Mobile queries pass the
 * subscriber id from getSubscriberId, which needs READ_PHONE_STATE, while Wi-Fi queries pass an
 * empty string. The uid field is set only by the two-argument constructor and is read only by the
 * per-uid methods.
 */
package app.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.util.Logger;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.M)
public class NetworkTrafficStats {
    /**
     * Source of every query; supplied by the caller.
     */
    public NetworkStatsManager statsManager;
    /**
     * Target uid for the per-uid queries; stays 0 when the one-argument constructor is used.
     */
    public int uid;

    public NetworkTrafficStats(NetworkStatsManager statsManager) {
        this.statsManager = statsManager;
    }

    public NetworkTrafficStats(NetworkStatsManager statsManager, int uid) {
        this.statsManager = statsManager;
        this.uid = uid;
    }

    /**
     * Mobile bytes received plus sent, from midnight on the first day of this month until now.
     */
    public long getMobileTotalThisMonth(Context context) {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                    getMonthStartMillis(),
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getRxBytes() + bucket.getTxBytes();
    }

    /**
     * Wi-Fi counterpart of the monthly mobile total; getSubscriberId gives an empty string for
     * Wi-Fi.
     */
    public long getWifiTotalThisMonth(Context context) {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                    getSubscriberId(context, ConnectivityManager.TYPE_WIFI),
                    getMonthStartMillis(),
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getRxBytes() + bucket.getTxBytes();
    }

    /**
     * Mobile bytes from local midnight today until now.
     */
    public long getMobileTotalToday(Context context) {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                    getTodayStartMillis(),
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();

    }

    /**
     * Wi-Fi bytes from local midnight today until now.
     */
    public long getWifiTotalToday(Context context) {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                    getSubscriberId(context, ConnectivityManager.TYPE_WIFI),
                    getTodayStartMillis(),
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();
    }

    /**
     * Device-wide Wi-Fi bytes received, with start time 0 so the range runs from the epoch to now.
     */
    public long getWifiRxTotal() {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                    "",
                    0,
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getRxBytes();
    }

    /**
     * Sent-bytes counterpart of getWifiRxTotal, issuing the same query again.
     */
    public long getWifiTxTotal() {
        NetworkStats.Bucket bucket = null;
        try {
            bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                    "",
                    0,
                    System.currentTimeMillis());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getTxBytes();
    }

    /**
     * Wi-Fi bytes received by uid from time 0 to now. Only the first bucket from getNextBucket is
     * read, and the stats object is closed right after.
     */
    public long getWifiUidRxTotal() {
        NetworkStats networkStats =  statsManager.queryDetailsForUid(
                ConnectivityManager.TYPE_WIFI,
                "",
                0,
                System.currentTimeMillis(),
                uid);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // Copies the first bucket's values into the bucket object created above.
        networkStats.getNextBucket(bucket);
        networkStats.close();
        return bucket.getRxBytes();
    }

    /**
     * Sent-bytes counterpart of getWifiUidRxTotal, with the same single-bucket read.
     */
    public long getWifiUidTxTotal() {
        NetworkStats networkStats =  statsManager.queryDetailsForUid(
                ConnectivityManager.TYPE_WIFI,
                "",
                0,
                System.currentTimeMillis(),
                uid);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        networkStats.getNextBucket(bucket);
        networkStats.close();
        return bucket.getTxBytes();
    }

    /**
     * Mobile bytes received by uid from time 0 to now, for the subscriber id returned by
     * getSubscriberId.
     */
    public long getUidRxTotal(Context context) {
        NetworkStats networkStats =  statsManager.queryDetailsForUid(
                ConnectivityManager.TYPE_MOBILE,
                getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                0, System.currentTimeMillis(), uid);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        networkStats.getNextBucket(bucket);
        networkStats.close();
        return bucket.getRxBytes();
    }

    /**
     * Sent-bytes counterpart of getUidRxTotal.
     */
    public long getUidTxTotal(Context context) {
        NetworkStats networkStats =  statsManager.queryDetailsForUid(
                ConnectivityManager.TYPE_MOBILE,
                getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),
                0,
                System.currentTimeMillis(),
                uid);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        networkStats.getNextBucket(bucket);
        networkStats.close();
        return bucket.getTxBytes();
    }

    /**
     * 获取当天0点的时间戳毫秒
     */
    public static long getTodayStartMillis() {
        // Keeps today's date and zeroes hour, minute, second and millisecond; for example
        // 15:42:10.500 becomes 00:00:00.000 of the same day in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取本月开始的时间毫秒数
     */
    @SuppressLint("WrongConstant")
    public static long getMonthStartMillis() {
        // Zeroes the hour, minute and second of the current date first, then moves to the month's
        // smallest day, which is 1 in the Gregorian calendar. This gives midnight at the start of
        // this month.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(year, month, day, 0, 0, 0);
        int minDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, minDay);
        return cal.getTimeInMillis();
    }

    /**
     * 获取subscriberId
     */
    @SuppressLint("HardwareIds")
    private String getSubscriberId(Context context, int networkType) {
        // Only mobile queries get a real subscriber id. Wi-Fi, and mobile without READ_PHONE_STATE
        // granted, fall through to an empty string.
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return tm.getSubscriberId();
            }
        }
        return "";
    }

    /**
     * 根据apk包名获取uid
     *
     * @return 失败返回-1
     */
    public static int getUidForPackage(Context context, String pkName) {
        // Resolves the package's uid and logs it through Logger on success; a missing package
        // prints the stack trace and returns -1.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkName, PackageManager.GET_META_DATA);
            int uid = pi.applicationInfo.uid;
            Logger.logError(
                    "FlowNetworkStatsManager: " + pi.packageName + " uid:" + uid
            );
            return uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
