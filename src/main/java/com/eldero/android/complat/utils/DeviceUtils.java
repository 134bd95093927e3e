/*
 * Reports the running device's Android API level straight from Build.VERSION.SDK_INT.
 */
package com.eldero.android.complat.utils;

import android.os.Build;

/**
 * 设备工具
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
