/*
 * Checks for other apps and opens them through their launch intent.
 */
package com.eldero.android.complat.utils;

import android.content.Intent;

/**
 * 应用工具
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isInstallApp(String packageName) {
        // Only the launch intent is checked, so an app with no launcher activity counts as not
        // installed.
        return !StringUtils.isSpace(packageName)
                && UtilsInit.getApp().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static void launchApp(String packageName) {
        Intent intent = UtilsInit.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets startActivity run from a context that is not an Activity; if the
            // package has no launch intent, nothing happens.
            UtilsInit.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
