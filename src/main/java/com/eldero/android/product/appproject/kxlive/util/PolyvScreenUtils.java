/*
 * Static helpers that read the orientation from the current resources configuration and size the
 * playback area to match it.
 */
package com.eldero.android.product.appproject.kxlive.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.product.R;

/**
 * 播放页的屏幕方向与播放区域尺寸
 */
public class PolyvScreenUtils {

    /**
     * Any orientation other than landscape, including an undefined one, counts as portrait through
     * isPortrait.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    /**
     * @return 横竖屏互换后的方向
     */
    public static int toggleOrientation(Activity activity) {
        return isLandscape(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 竖屏时播放区域（view_layout）高为宽的 9/16
     */
    public static void generateHeight16_9(Activity activity) {
        View view = activity.findViewById(R.id.view_layout);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // In portrait the height is width times 9 over 16 with integer division, so 1080 px wide
        // gives 607 px. In landscape the area fills its parent's height.
        params.height = isPortrait(activity) ? activity.getResources().getDisplayMetrics().widthPixels * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }
}
