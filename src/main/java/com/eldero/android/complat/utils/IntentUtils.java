/*
 * Builds ready-to-start intents for taking a photo, dialing, texting and emailing; none of them
 * starts an activity itself.
 */
package com.eldero.android.complat.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 常用意图
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * 拍照意图，照片写入 outFile（经 FileProvider 共享）
     */
    public static Intent getCameraIntent(File outFile) {
        // The authority is the package name plus .fileprovider, which must match a FileProvider
        // declared for the app, and outFile must lie in its configured paths or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(UtilsInit.getApp(), UtilsInit.getApp().getPackageName() + ".fileprovider", outFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo into the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent getDialIntent(String phoneNumber) {
        // The number is concatenated unencoded, and ACTION_DIAL only opens the dialer prefilled
        // rather than placing a call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent getSendSmsIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
    }

    public static Intent getSendMailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    }
}
