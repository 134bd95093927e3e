/*
 * Central constants for lists, banners, columns, feature switches, storage folders and article
 * styling, plus one helper that picks a device identifier. The private constructor means
 * everything here is used statically.
 */
package com.eldero.android.product.config;

import android.os.Environment;
import android.provider.Settings;

import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;

/**
 * 应用配置
 */
public final class BaseConfig {
    /**
     * 列表每页条数
     */
    public static final int LIST_COUNT = 20;
    /**
     * 轮播图条数
     */
    public static final int BANNER_LIST_COUNT = 5;
    /**
     * 栏目组合列表中每个栏目的条数
     */
    public static final int COLUMNWITH_LIST_COUNT = 3;
    /**
     * 轮播间隔（毫秒）
     */
    public static final int BANNER_INTERVAL = 3000;
    /**
     * 首次显示在“我的栏目”中的栏目数
     */
    public static final int SHOWCOLUMNNUM = 6;
    /**
     * 位置小于此数的栏目不可删除、不可拖动
     */
    public static final int CANDELETECOLUMNNUM = 1;
    /**
     * 处理离线内容失败的消息
     */
    public static final int REQUEST_FAIL = 102;
    public static final boolean ISAUTO = true;
    public static final boolean OPEN_COMMENT = true;
    public static final boolean OPEN_SHARE = true;
    public static final String SEARCH_TYPE = "1";
    /**
     * 首页 Activity 的类名
     */
    public static final String HOME_PACKAGE_URL = "com.eldero.android.product.appproject.MainActivity";

    /**
     * Resolved once when the class first loads. The trailing slash lets file names be appended
     * directly, and the two folders below are built on it.
     */
    public static final String SYSTEM_OFFICE_SDCARDPATH = Environment.getExternalStorageDirectory().getPath() + "/jmportal/";
    public static final String OFFLINE_FILEDOWNLOAD = SYSTEM_OFFICE_SDCARDPATH + "offline/";
    public static final String SYSTEM_INFOPICPATH = SYSTEM_OFFICE_SDCARDPATH + "infopic/";

    /* 正文样式 */
    public static final String COLOR_ONE = "#D43C33";
    public static final String COLOR_TWO = "#3C8DD4";
    /**
     * Palette of five colours whose first two equal COLOR_ONE and COLOR_TWO.
     */
    public static final String[] COLOR_THREE = {"#D43C33", "#3C8DD4", "#2FA66A", "#E39A2D", "#7A5BC7"};
    /**
     * Sizes are strings with the px unit included, not numbers. The large, medium and small text
     * sizes pair with the line heights of the same letter below.
     */
    public static final String GOL_ARTICAL_PADDINGSIZE = "16px";
    public static final String GOL_ARTICAL_TITLE_FONTSIZE = "22px";
    public static final String GOL_ARTICAL_DATE_FONTSIZE = "14px";
    public static final String GOL_ARTICALTEXT_L_FONTSIZE = "20px";
    public static final String GOL_ARTICALTEXT_M_FONTSIZE = "18px";
    public static final String GOL_ARTICALTEXT_S_FONTSIZE = "16px";
    public static final String GOL_TEXT_LINEHEIGHT_L = "32px";
    public static final String GOL_TEXT_LINEHEIGHT_M = "28px";
    public static final String GOL_TEXT_LINEHEIGHT_S = "24px";

    private BaseConfig() {
    }

    /**
     * @return 设备标识：IMEI，取不到时用 ANDROID_ID
     */
    public static String getUUID() {
        // IMEI comes first; when it is empty, the secure ANDROID_ID setting is read through the
        // application's content resolver.
        String uuid = PhoneUtils.getPhoneIMEI();
        if (StringUtils.isEmpty(uuid)) {
            uuid = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null, so callers such as the version check can concatenate the result directly.
        return uuid == null ? "" : uuid;
    }
}
