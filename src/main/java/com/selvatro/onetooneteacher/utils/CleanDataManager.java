/*
 * Measures and empties two cache directories: the internal one in every case, and the external one
 * only while external storage reports mounted. Sizing walks each tree recursively, sums the file
 * lengths, then scales the byte count into a one-decimal unit string. Clearing walks the same
 * trees and deletes children depth first, leaving the cache roots themselves in place; a null
 * external directory counts as size 0 and is skipped when clearing.
 */
package com.selvatro.onetooneteacher.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 计算与清除应用缓存（内部缓存和外部缓存目录）
 */
public class CleanDataManager {

    /**
     * 缓存总大小，如 "0.0B"、"12.5KB"、"3.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存目录中的全部内容
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            // A directory's children are removed before this call because File.delete fails on a
            // non-empty directory; a failed delete is ignored.
            file.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example, 1536
        // bytes gives 1.5 and "1.5KB", while 5 TB stops at GB as "5120.0GB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f", value) + units[i];
    }
}
