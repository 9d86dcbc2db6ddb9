/*
 * Returns a per-type subdirectory of the cache, creating it if it does not exist. It prefers the
 * external cache while storage is mounted and falls back to the internal cache when the external
 * one is unavailable or null.
 */
package com.selvatro.onetooneteacher.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录
 */
public class FileUtils {

    /**
     * 缓存类型，对应缓存目录下的子目录
     */
    public enum FileType {
        HTTP
    }

    /**
     * 返回某类缓存的目录（优先外部缓存），不存在则创建
     */
    public static File getCacheFiles(Context context, FileType type) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        // The lowercased enum name becomes the folder name, so HTTP maps to "http".
        File dir = new File(root, type.name().toLowerCase());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
