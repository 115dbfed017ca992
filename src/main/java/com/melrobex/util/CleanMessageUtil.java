/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getTotalCacheSize adds up the byte counts from the
 * recursive getFolderSize for both directories and passes the total to getFormatSize, which turns
 * it into a two-decimal label. clearAllCache runs the same directory choice through the recursive
 * deleteDir. The class holds no state.
 */
package com.melrobex.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CleanMessageUtil {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The first child that can't be deleted stops the walk and returns false.
     * A null directory counts as success, and the cache root itself is removed too.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if (dir == null) {
            return true;
        }
        return dir.delete();
    }

    //获取文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or on an I/O failure, so those give 0. A
            // null argument throws inside the try and is caught, also giving 0.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    // 如果下面还有文件
                    if (child.isDirectory()) {
                        size = size + getFolderSize(child);
                    } else {
                        size = size + child.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化单位
    public static String getFormatSize(double size) {
        int multiple = 1024;//倍率
        // Each step divides by 1024 and stops at the first unit whose value is below 1024; e.g.
        // 1536000 bytes gives 1500 KB, then 1.46484375 MB, so "1.46MB". Anything under 1024 bytes
        // prints "0K".
        double kiloByte = size / multiple;
        if (kiloByte < 1) {
            return "0K";//查看是否大于1K
        }

        double megaByte = kiloByte / multiple;//查看是否大于1MB
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal rather than
            // the exact binary expansion of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / multiple;//查看是否大于1GB
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / multiple;//查看是否大于1TB
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    // 获取缓存大小
    // Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize = cacheSize + getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }
}
