/*
 * Decodes image files at a reduced size and writes bitmaps back to files.
 */
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片工具
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 按最大宽高采样解码图片
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles while the halved image would still reach either limit. For
        // example, 4000x3000 with limits 1000x1000 goes to 2, then to 4, then stops because 500
        // and 375 are below the limits, so the bitmap is decoded at about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, FileUtils.getFileByPath(filePath), format);
    }

    /**
     * 保存图片，目录不存在时先创建
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        // Returns false instead of throwing for missing input, a directory that cannot be made, or
        // any error while writing.
        if (src == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100 matters only for lossy formats such as JPEG; PNG ignores it.
            return src.compress(format, 100, os);
        } catch (Exception e) {
            return false;
        }
    }
}
