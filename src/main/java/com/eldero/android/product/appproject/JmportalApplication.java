package com.eldero.android.product.appproject;

import android.app.Application;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.plugins.RxJavaPlugins;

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
        UtilsInit.init(this);
        // 服务器地址取自设置 jmportal.server，未设置时用 server_url
        HttpUtils.init(System.getProperty("jmportal.server", getString(R.string.server_url)));
        HttpUtils.setRedirectAbsolute(getResources().getBoolean(R.bool.redirect_absolute_urls));
        DbUtils.init(this);
        // 未处理的异步错误（如统计上报失败）只记日志
        RxJavaPlugins.setErrorHandler(e -> JLog.v(e));
    }
}
