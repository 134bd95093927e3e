/*
 * Rejects taps that come too soon after the last accepted tap, using one timestamp shared by every
 * caller in the process.
 */
package com.eldero.android.complat.utils;

import android.os.SystemClock;

/**
 * 重复点击判断：距上一次有效点击不足间隔时返回 true
 */
public final class DoubleClickUtils {
    private static final long DEFAULT_INTERVAL = 800;
    private static long sLastClickTime = -1;

    private DoubleClickUtils() {
    }

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    public static boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap leaves the timestamp alone, so with an 800 ms interval taps at 0, 500 and
        // 900 ms give false, true, false.
        if (sLastClickTime >= 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
