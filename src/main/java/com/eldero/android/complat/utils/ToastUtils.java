/*
 * Shows short toasts from any thread by reposting to the main looper, and keeps the last toast in
 * a static field so each new one cancels the previous.
 */
package com.eldero.android.complat.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 吐司工具：在主线程显示，新吐司替换上一条
 */
public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The retried call runs on the main thread, so sToast is only replaced there.
            HANDLER.post(() -> showShort(text));
            return;
        }
        cancel();
        // UtilsInit.init must have run, since the toast uses the stored Application.
        sToast = Toast.makeText(UtilsInit.getApp(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showShort(@StringRes int resId) {
        showShort(UtilsInit.getApp().getString(resId));
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
