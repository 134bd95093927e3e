/*
 * Path-based file helpers: existence checks, copying, recursive deletion, size totals and turning
 * a file or content Uri into a local File. Blank paths map to a null File through getFileByPath,
 * and every public method treats that null as failure. copyFile and getFileFromUri both stream
 * through writeFile, which creates missing parent directories before writing.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        // Null, empty or whitespace-only paths give null, so callers check for null rather than
        // catching errors.
        return StringUtils.isSpace(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 复制文件，目标目录不存在时先创建
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        // Directories and missing sources are refused; an existing destination file is
        // overwritten.
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeFile(in, dest);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = getFileByPath(filePath);
        // A missing file counts as deleted and returns true; a directory is never deleted here and
        // returns false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean deleteDir(String dirPath) {
        return deleteDir(getFileByPath(dirPath));
    }

    /**
     * 删除目录及其中全部内容
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Deletion stops at the first failure and returns false, leaving whatever was
                // already removed gone.
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        // The directory itself goes last, since delete fails on a directory that still has
        // contents.
        return dir.delete();
    }

    /**
     * @return 目录中全部文件的字节数，目录不存在时返回 -1
     */
    public static long getDirLength(String dirPath) {
        File dir = getFileByPath(dirPath);
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Math.max keeps a -1 from a nested call out of the sum.
                len += file.isDirectory() ? Math.max(getDirLength(file.getPath()), 0) : file.length();
            }
        }
        return len;
    }

    public static long getFileLength(File file) {
        // -1 marks null, missing or non-regular files, since 0 is a valid length.
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * 由 Uri 得到文件：file Uri 直接取路径，content Uri 先取其路径列，取不到时复制到缓存目录
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already names a local path, so nothing is queried or copied.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Fallback cache name from the current time, used when the provider gives no display name.
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA column is used only when it points to a file that exists; a null value
                // fails isFileExists.
                if (data >= 0 && isFileExists(cursor.getString(data))) {
                    return new File(cursor.getString(data));
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // The display name replaces the fallback so the cached copy keeps the
                    // provider's file name; an earlier copy with the same name is overwritten.
                    name = cursor.getString(display);
                }
            }
        } catch (Exception ignored) {
        }
        File dest = new File(context.getCacheDir(), name);
        // Reached when the query fails, returns no row or gives no usable path; the stream is then
        // copied into the cache directory.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream or a failed parent directory creation returns null instead of a File.
            return in != null && writeFile(in, dest) ? dest : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean writeFile(InputStream in, File dest) throws java.io.IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks until read returns -1; the output is closed by
            // try-with-resources before success is reported.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }
}
