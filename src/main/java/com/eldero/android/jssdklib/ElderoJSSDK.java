/*
 * Sets up the SDK and decides whether the app may use the Cordova web view by writing the shared
 * static flag CordovaWebViewImpl.isvalid. The three shorter initJSSDK overloads all pass down to
 * the four-argument one. That one stores the server root URL before calling Constant.initUrl. It
 * then either marks the app valid at once when Constant.APP_CHECK is off, or fills an empty key
 * and secret from manifest meta-data and hands them to checkAppValid. When the check runs, the
 * flag is written only from the request's callbacks.
 */
package com.eldero.android.jssdklib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.utils.Constant;
import com.mob.MobSDK;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class ElderoJSSDK {

    /**
     * 使用默认配置初始化JSSDK
     */
    public static void initJSSDK(Context context) {
        // The key and secret are left null here, so with the check on both are read from the
        // manifest.
        initJSSDK(context, "");
    }

    /**
     * 初始化JSSDK，appKey与密钥从manifest中获取
     *
     * @param httpurl 服务器根地址
     */
    public static void initJSSDK(Context context, String httpurl) {
        // Null key and secret make the four-argument overload read both from the
        // HANWEBJSSDK_APPKEY and HANWEBJSSDK_APPSECRET meta-data when the check is on.
        ElderoJSSDK.initJSSDK(context, null, null, httpurl);
    }

    /**
     * 初始化JSSDK
     *
     * @param appKey    app的key
     * @param appsecret app的密钥
     */
    public static void initJSSDK(Context context, String appKey, String appsecret) {
        initJSSDK(context, appKey, appsecret, "");
    }

    /**
     * 初始化SDK
     *
     * @param appKey      appkey，为空时从manifest中获取
     * @param appsecret   密钥，为空时从manifest中获取
     * @param httpurl 服务器根地址
     */
    public static void initJSSDK(Context context, String appKey, String appsecret, String httpurl) {
        // These three steps run before the check test, so the URL is stored whether or not the
        // check is enabled.
        MobSDK.init(context);
        Constant.JSSDK_HTTP_URL = httpurl;
        Constant.initUrl();
        String packageName = context.getPackageName();
        //未开启校验时直接视为有效
        if (!Constant.APP_CHECK) {
            CordovaWebViewImpl.isvalid = true;
            return;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only a null or empty argument is replaced by the manifest value; a non-empty
            // argument always wins.
            if ("".equals(appKey) || appKey == null) {
                appKey = applicationInfo.metaData.getString("HANWEBJSSDK_APPKEY");
            }

            if ("".equals(appsecret) || appsecret == null) {
                appsecret = applicationInfo.metaData.getString("HANWEBJSSDK_APPSECRET");
            }
            checkAppValid(appKey, appsecret, packageName);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, no request is sent and isvalid keeps whatever value it
            // already had.
            e.printStackTrace();
        }
    }

    //向服务器校验app有效性
    private static void checkAppValid(final String appKey, final String appsecret, final String packageName){
        // One millis value is sent as uniquecode and also hashed into tokenuuid, so both
        // parameters must come from the same reading.
        long millis = System.currentTimeMillis();
        String md5String = EncryptUtils.encryptMD5ToString(millis + "318qwe" + Constant.UUID).toString();
        HttpUtils.get(Constant.JSSDK_CHECK_APP)
                .addParam("key",appKey)
                .addParam("secret",appsecret)
                .addParam("apkPageName",packageName)
                .addParam("type","3")
                .addParam("udid",Constant.UUID)
                .addParam("uniquecode",String.valueOf(millis))
                .addParam("tokenuuid",md5String)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body counts as invalid, the same as a failed request in onFail.
                        if(StringUtils.isEmpty(result)){
                            CordovaWebViewImpl.isvalid = false;
                        }else {
                            try {
                                JSONObject json = new JSONObject(result);
                                // Only the text "true" validates; a missing isvalid key defaults
                                // to "false", and a JSON boolean true also reads as "true" through
                                // optString.
                                CordovaWebViewImpl.isvalid = "true".equals(json.optString("isvalid", "false"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CordovaWebViewImpl.isvalid = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorno, String strmsg) {
                        CordovaWebViewImpl.isvalid = false;
                    }
                });
    }
}
