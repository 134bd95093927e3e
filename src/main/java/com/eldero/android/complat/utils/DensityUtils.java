/*
 * Converts dp to pixels using the app's display density, rounding to nearest; e.g. 14 dp at
 * density 2.75 gives 38.5 + 0.5, truncated to 39.
 */
package com.eldero.android.complat.utils;

/**
 * 尺寸换算
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = UtilsInit.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
