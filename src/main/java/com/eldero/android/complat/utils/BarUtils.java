/*
 * Changes the current window's status bar: it shows or hides it with the fullscreen flag, and sets
 * its color and icon shade where the running Android version supports them.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * @param isVisible false 时隐藏状态栏（全屏），true 时显示
     */
    public static void hideStatusBar(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param isLightMode true 时状态栏图标为深色，用于浅色状态栏
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color is drawn only when the window draws the system bar backgrounds;
            // both calls need Lollipop (API 21).
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
        // The light-icon flag exists from Marshmallow (API 23) on, so on older devices the icons
        // keep their shade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes and all other visibility flags are kept; for
            // example, isLightMode false on flags with that bit set clears just that bit.
            decor.setSystemUiVisibility(isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
