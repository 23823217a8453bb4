/*
 * Static and instance helpers for app directory paths, memory and storage figures, and recursive
 * deletion. The helpers for the external, download-cache and root directories first check that
 * external storage is mounted. If it is not, they return null, an empty string or -1, depending on
 * the return type. Byte counts multiply the StatFs block size by a block count.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.util.Random;

public class StorageInfo {

    public static String getCacheDirPath(Context context) {
        File dir = context.getCacheDir();
        return dir.getAbsolutePath()+File.separator;
    }

    public static String getFilesDirPath(Context context) {
        File dir = context.getFilesDir();
        return dir.getAbsolutePath()+File.separator;
    }

    public static String getAvailMemText(Context context) {
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi=new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; formatFileSize turns it into short localized text in units such as
        // MB or GB.
        return Formatter.formatFileSize(context,mi.availMem);
    }

    public static File getDownloadCacheDir() {
        if(isExternalStorageMounted()) {
            return Environment.getDownloadCacheDirectory();
        }
        return null;
    }

    public static String getDownloadCacheDirPath() {
        if(isExternalStorageMounted()) {
            return Environment.getDownloadCacheDirectory().getAbsolutePath()+ File.separator;
        }
        return "";
    }

    public static File getExternalStorageDir() {
        if(isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    public static File getRootDir() {
        if(isExternalStorageMounted()) {
            return Environment.getRootDirectory();
        }
        return null;
    }

    public static String getRootDirPath() {
        if(isExternalStorageMounted()) {
            return Environment.getRootDirectory().getAbsolutePath()+ File.separator;
        }
        return "";
    }

    public static String getExternalStoragePath() {
        if(isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
        }
        return "";
    }

    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount does not.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getFileSizeText(Context context, File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            // The size comes from the open file channel; a missing file, a directory or a read
            // error is caught and gives an empty string.
            long size = fis.getChannel().size();
            return Formatter.formatFileSize(context,size);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("NewApi")
    public static long getExternalTotalBytes() {
        if(isExternalStorageMounted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator);
            // Both factors are long, so 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes,
            // which is beyond int range, is held exactly.
            return stat.getBlockSizeLong()*stat.getBlockCountLong();
        }
        return -1;
    }

    @SuppressLint("NewApi")
    public long getDataTotalBytes() {
        // Reads the internal data partition with no mount check; if StatFs fails, the exception
        // reaches the caller.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockSizeLong()*stat.getBlockCountLong();
    }

    @SuppressLint("NewApi")
    public static long getExternalAvailableBytes() {
        if(isExternalStorageMounted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator);
            // Counts only the blocks available to apps, which can be fewer than all free blocks.
            return stat.getBlockSizeLong()*stat.getAvailableBlocksLong();
        }
        return -1;
    }

    @SuppressLint("NewApi")
    public long getDataAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockSizeLong()*stat.getAvailableBlocksLong();
    }

    /**
     * Depth-first: children go before their directory, since File.delete removes only empty
     * directories; delete results are ignored, so failures pass silently.
     */
    public static void deleteRecursively(File file) {
        if(file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles() returns null on an I/O error or an unreadable directory; its
                // children are skipped, and the delete below leaves it in place unless empty.
                if (files != null) {
                    for(File child:files) {
                        deleteRecursively(child);
                    }
                }
                file.delete();
            }
        }
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String sep = File.separator;
        // Null or empty input is returned as given, and a path with no separator gives an empty
        // string; /a/b/c.txt gives /a/b, and /a gives an empty string because the cut falls at
        // index 0.
        int i = path.lastIndexOf(sep);
        if (i ==-1) {
            return "";
        }
        return path.substring(0, i);
    }

    public int randomInRange(int start,int end) {
        Random random = new Random();
        // Both bounds are inclusive: (3, 5) gives 3, 4 or 5. If end is below start, the bound is
        // not positive and nextInt throws IllegalArgumentException.
        return random.nextInt(end-start+1) + start;
    }

}
