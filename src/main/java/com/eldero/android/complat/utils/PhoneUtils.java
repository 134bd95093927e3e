/*
 * Reads the device identifier and SIM operator code from TelephonyManager, turning null results
 * and failures into empty strings.
 */
package com.eldero.android.complat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息工具
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    private static TelephonyManager manager() {
        return (TelephonyManager) UtilsInit.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * @return 设备 IMEI，无权限或取不到时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI() {
        try {
            // Without the phone-state permission getDeviceId throws SecurityException, which the
            // catch turns into an empty string; a null manager is caught the same way.
            String imei = manager().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return SIM 卡运营商代码（MCC+MNC），取不到时返回 ""
     */
    public static String getSimOperatorCode() {
        TelephonyManager tm = manager();
        // Here a null manager is checked explicitly instead of relying on a catch.
        String code = tm == null ? null : tm.getSimOperator();
        return code == null ? "" : code;
    }
}
