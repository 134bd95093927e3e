/*
 * Time helpers for audio: a timestamp to the second for file names, and a millisecond-to-second
 * conversion that truncates.
 */
package com.eldero.android.widget.audioRecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音与播放用到的时间
 */
public class AudioTimeUtils {

    /**
     * @return 当前时间，如 20181008101010，用于文件名
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * @return 毫秒换算的秒数，不足一秒的部分舍去
     */
    public static int convertMilliSecondToSecond(int milliSecond) {
        // Integer division truncates toward zero, so 1999 gives 1 and −1500 gives −1.
        return milliSecond / 1000;
    }
}
