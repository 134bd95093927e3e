/*
 * Measures and clears on-disk cache off the main thread using AsyncTask, and reports through
 * NavigationContract.Callback from onPostExecute on the main thread. Sizing looks only at
 * image_manager_disk_cache under the app cache directory. Clearing deletes the SD card cache
 * directory and the loader's disk cache.
 */
package com.eldero.android.product.appproject.navigation;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.UtilsInit;

import java.io.File;

public class NavigationModel {
    /**
     * 计算缓存大小
     * @param callback
     */
    public void computeCacheSize(NavigationContract.Callback callback) {
        class ComputeCacheSize extends AsyncTask<Integer, Integer, String> {
            @Override
            protected String doInBackground(Integer... integers) {
                File cacheFile = UtilsInit.getApp().getCacheDir();
                if (cacheFile == null) {
                    return "";
                }
                long size = FileUtils.getDirLength(cacheFile + "/image_manager_disk_cache");
                // A length of -1 is reported as "", the same result as a missing cache directory.
                if (size == -1) {
                    return "";
                } else {
                    return byte2FitMemorySize(size);
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                callback.computeSuccess(s);
            }
        }
        // Runs on the shared thread pool instead of the default serial executor, so it does not
        // wait behind other queued tasks.
        new ComputeCacheSize().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 清除缓存
     */
    public void clearCache(NavigationContract.Callback callback) {
        class ClearCache extends AsyncTask<Integer, Integer, Boolean> {
            @Override
            protected Boolean doInBackground(Integer... integers) {
                FileUtils.deleteDir(SDCardUtils.getCacheDirectory(""));
                LoaderUtils.clearDiskCache(UtilsInit.getApp());
                // The result is always true and onPostExecute ignores it.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);
                callback.clearSuccess();
            }
        }
        new ClearCache().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Chooses the unit by thresholds of 1024, 1024² and 1024³, adds 0.0005 and formats to two
     * decimals. Example: 1536 bytes gives 1.5 + 0.0005, which prints as "1.50KB". Zero bytes
     * prints "0.00B", which becomes "", so an empty cache shows a blank label.
     */
    @SuppressLint("DefaultLocale")
    private static String byte2FitMemorySize(final long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1024) {
            String size = String.format("%.2fB", (double) byteNum + 0.0005);
            if ("0.00B".equals(size)) {
                size = "";
            }
            return size;
        } else if (byteNum < 1048576) {
            return String.format("%.2fKB", (double) byteNum / 1024 + 0.0005);
        } else if (byteNum < 1073741824) {
            return String.format("%.2fMB", (double) byteNum / 1048576 + 0.0005);
        } else {
            return String.format("%.2fGB", (double) byteNum / 1073741824 + 0.0005);
        }
    }
}
