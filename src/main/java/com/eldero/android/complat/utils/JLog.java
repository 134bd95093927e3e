/*
 * Writes verbose and info messages to Logcat, joining any number of values with spaces under a
 * fixed tag unless vTag supplies one.
 */
package com.eldero.android.complat.utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class JLog {
    private static final String TAG = "jmportal";

    private JLog() {
    }

    public static void v(Object... contents) {
        vTag(TAG, contents);
    }

    public static void vTag(String tag, Object... contents) {
        Log.v(tag, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            // Each value goes through append(Object), so null prints as null; trim then drops the
            // trailing space.
            sb.append(o).append(' ');
        }
        return sb.toString().trim();
    }
}
