/*
 * Builds ACTION_VIEW intents for Excel, Word, PowerPoint, PDF and video files. Each public method
 * only picks the MIME type, and getFileIntent turns the file into a content URI.
 */
package com.eldero.android.product.component.offlineDownLoad.model;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.eldero.android.complat.utils.UtilsInit;

import java.io.File;

/**
 * 用其他应用打开离线附件的意图
 */
public class OfflineOpenFiles {

    private static Intent getFileIntent(File file, String type) {
        // The authority is the package name plus .fileprovider and must match a FileProvider the
        // app declares. FileProvider throws if the file lies outside its configured paths.
        Uri uri = FileProvider.getUriForFile(UtilsInit.getApp(), UtilsInit.getApp().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from the application context, and the read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static Intent getExcelFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getWordFileIntent(File file) {
        return getFileIntent(file, "application/msword");
    }

    public static Intent getPPTFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getPdfFileIntent(File file) {
        return getFileIntent(file, "application/pdf");
    }

    public static Intent getVideoFileIntent(File file) {
        return getFileIntent(file, "video/*");
    }
}
