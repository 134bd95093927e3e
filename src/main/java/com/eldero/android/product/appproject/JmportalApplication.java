/*
 * Runs once at process start and sets up shared services in a fixed order before any screen opens.
 * The server address is resolved once and given to both the HTTP layer and the JS SDK. Database,
 * xUtils, fonts and push registration follow. Push registration completes asynchronously and
 * stores the device token in the static TOKEN field.
 */
package com.eldero.android.product.appproject;

import android.app.Application;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.DbUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.xutils.x;

import io.reactivex.plugins.RxJavaPlugins;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 应用入口：初始化工具类、网络（服务器地址）、数据库、xUtils、字体、JS SDK 与推送
 */
public class JmportalApplication extends Application {
    /**
     * 信鸽推送注册得到的设备 token
     */
    public static String TOKEN = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the setup steps below it can rely on the utilities it initialises.
        UtilsInit.init(this);
        // 服务器地址取自设置 jmportal.server，未设置时用 server_url
        String server = System.getProperty("jmportal.server", getString(R.string.server_url));
        HttpUtils.init(server);
        HttpUtils.setRedirectAbsolute(getResources().getBoolean(R.bool.redirect_absolute_urls));
        // 未处理的异步错误只记日志
        RxJavaPlugins.setErrorHandler(e -> JLog.v(e));
        DbUtils.init(this);
        x.Ext.init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/fzltzh.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Receives the same server string as HttpUtils, so web pages and native requests target
        // one host.
        ElderoJSSDK.initJSSDK(this, server);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Runs asynchronously after registration; until then TOKEN keeps its initial
                // value. String.valueOf turns a null data into the text "null".
                TOKEN = String.valueOf(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A failed registration is only logged and TOKEN is left unchanged.
                JLog.v("push register failed", errCode, msg);
            }
        });
    }
}
