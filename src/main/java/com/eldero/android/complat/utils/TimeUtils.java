/*
 * Formats epoch milliseconds as a date or as a date with minutes, in the device's default time
 * zone.
 */
package com.eldero.android.complat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：formatDate1 用于列表，formatDate2 用于详情
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDate1(long millis) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
