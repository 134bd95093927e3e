/*
 * Holds the Application that the other utilities use as their Context; init must run before them,
 * or getApp returns null.
 */
package com.eldero.android.complat.utils;

import android.app.Application;

/**
 * 工具类的初始化：保存 Application，各工具类从这里取得 Context
 */
public final class UtilsInit {
    private static Application sApplication;

    private UtilsInit() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
