/*
 * Picks the app's cache directory, preferring external storage when it is mounted and falling back
 * to internal cache, optionally under a named subdirectory created on demand.
 */
package com.eldero.android.complat.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储工具：缓存目录优先放在外部存储
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @param type 子目录名，如 {@link Environment#DIRECTORY_PICTURES}，为空时返回缓存根目录
     * @return 应用的缓存目录，不可用时返回 null
     */
    public static File getCacheDirectory(String type) {
        // getExternalCacheDir can still return null while mounted, so the null check below covers
        // both cases.
        File root = isSDCardEnable() ? UtilsInit.getApp().getExternalCacheDir() : null;
        if (root == null) {
            root = UtilsInit.getApp().getCacheDir();
        }
        File dir = StringUtils.isEmpty(type) ? root : new File(root, type);
        // A subdirectory that neither exists nor can be created gives null.
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    /**
     * @return 缓存目录的路径，不可用时返回 ""
     */
    public static String getCachePath(String type) {
        File dir = getCacheDirectory(type);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
