package com.eldero.android.product.appproject;

import android.app.Application;

/**
 * 应用入口：初始化应用所依赖的各项功能
 */
public class JmportalApplication extends Application {
    /**
     * 信鸽推送注册得到的设备 token
     */
    public static String TOKEN = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
