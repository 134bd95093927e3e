/*
 * Bridges JavaScript login actions to the host app's login flow, treating the string stored under
 * key userinfo in the user_info preferences as the one sign of a logged-in user. loginApp launches
 * a login activity named in the app's manifest meta-data, and onActivityResult resumes from there
 * and goes on to fetch a ticket. getUserInfo, getTicket and logout all read the same stored value.
 * Tickets are requested over HTTP with a timestamp, a hash of it and the device id, plus every
 * field of the stored user JSON.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
    /**
     * Overwritten on every execute call, so onActivityResult answers whichever call came last,
     * which need not be the loginApp call that started the activity.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        this.mCallbackContext = callbackContext;

        //启动模块的时候的配置信息
        if (!Constant.GOT_USER_PLUGIN) {
            ToastUtils.showShort("用户相关组件未被开启");
            return true;
        }

        if ("loginSinaWeibo".equals(action)) {  //新浪微博登录
            return true;

        }  else if ("loginQQ".equals(action)) { //QQ登录
            return true;
        } else if ("logoutSinaWeibo".equals(action)) {//退出登录新浪微博
            return true;
        }  else if ("logoutQQ".equals(action)) {//退出登录QQ
            return true;
        } else if ("loginApp".equals(action)) {//登录APP
            loginMyApp(callbackContext);
            return true;
        }else if ("logout".equals(action)) {//退出登录APP
            logoutMyApp(callbackContext);
            return true;
        } else if ("getUserInfo".equals(action)) {//获取用户信息
            getUserInfo(callbackContext);
            return true;
        } else if ("getTicket".equals(action)) {//获取用户票据
            getUserTicket(callbackContext);
            return true;
        }
        return false;
    }

    /**
     * Clears any still-valid authorization first so that authorize always asks again. On
     * completion it returns userId, userName and userIcon and stores the user name as userinfo;
     * errors and cancellation reach the callback as error strings.
     */
    private void platfomLogin(String action, final CallbackContext callbackContext) {
        Platform plat = ShareSDK.getPlatform(action);
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        //这里设置false，才会弹授权框
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callbackContext.error("登录失败");
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                try {
                    JSONObject userobj = new JSONObject();
                    userobj.put("userId", plat.getDb().getUserId());
                    userobj.put("userName", plat.getDb().getUserName());
                    userobj.put("userIcon", plat.getDb().getUserIcon());
                    //登录成功后全局保存起来
                    SPUtils.init("user_info").putString("userinfo",plat.getDb().getUserName());
                    callbackContext.success(userobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callbackContext.error("取消登录");
            }
        });
        plat.authorize();
    }

    /**
     * Only an authorization that is still valid is removed, and only then is the stored userinfo
     * cleared; a platform name the SDK does not know does nothing.
     */
    private void platfomLogout(String action) {
        Platform plat = ShareSDK.getPlatform(action);
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {//是否已登录
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            SPUtils.init("user_info").remove("userinfo");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1122 is the request code passed in loginMyApp. On RESULT_OK the stored userinfo is read
        // again, and if it is present the reply is the ticket rather than a plain status string.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            String userinfo = SPUtils.init("user_info").getString("userinfo","");
            if (TextUtils.isEmpty(userinfo)){ //未登录
                mCallbackContext.success("未登录");
            }else{
                getUserTicket(mCallbackContext);
            }
        } else if (requestCode == 1122) {
            mCallbackContext.error("取消登录");
        }
    }

    /**
     * An already stored userinfo short-circuits with success "已登录", and no activity is started.
     */
    private void loginMyApp(final CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo","");
        if (!TextUtils.isEmpty(userinfo)){ //已登录
            callbackContext.success("已登录");
        }else{                              // 未登录
            String mClassName = "";
            PackageManager pm = this.cordova.getActivity().getPackageManager();
            Intent intent = new Intent();
            try {
                // The login activity's class name comes from the HANWEBJSSDK_LOGINCLASSMAME
                // meta-data of this app's own manifest entry, and the component is built in this
                // app's package.
                ApplicationInfo info = pm.getApplicationInfo(this.cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                Bundle data = info.metaData;
                mClassName = data.getString("HANWEBJSSDK_LOGINCLASSMAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // With no class name configured, the call succeeds with "未登录" instead of failing, so
            // JavaScript sees the same reply as for a logged-out user.
            if (!"".equals(mClassName) && mClassName != null) {
                ComponentName componentName = new ComponentName(this.cordova.getActivity().getPackageName(), mClassName);
                intent.setComponent(componentName);
                cordova.startActivityForResult(this, intent, 1122);
            } else {
                callbackContext.success("未登录");
            }
        }
    }

    private void logoutMyApp(final CallbackContext callbackContext){
        String userinfo = SPUtils.init("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(userinfo)){ //无用户登录信息
            callbackContext.success("暂无用户登录信息");
        }else{                              //有登录信息
            ElderoJSSDKUtil.LoginOut();
            callbackContext.success("注销成功");
        }
    }

    private void getUserInfo(final CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(userinfo)) {
            callbackContext.success("未登录");
        } else {
            callbackContext.success(userinfo);
        }
    }

    private void getUserTicket(final CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo","");
        if (TextUtils.isEmpty(userinfo)){
            callbackContext.success("未登录");
        }else{
            // type defaults to 1 when it was never stored, so only an explicit non-1 value skips
            // the ticket request and returns the stored userinfo directly.
            int loginType = SPUtils.init("user_info").getInt("type", 1);  //获取登录方式
            if (loginType == 1) { //如果是自己APP登录的话再获取票据
                getTicket(callbackContext);
            } else {//是分享登录的话直接获取userinfo信息
                callbackContext.success(userinfo);
            }
        }
    }

    public void getTicket(final CallbackContext callbackContext) {
        long uniquecode = System.currentTimeMillis();
        String getTicket_8campapp = "TICKET_SALT_PLACEHOLDER";
        // uniquecode is written as decimal digits, followed by the fixed string and then
        // Constant.UUID, and the MD5 of that text is sent as tokenuuid alongside the same
        // uniquecode and udid.
        String tokenuuid = EncryptUtils.encryptMD5ToString(uniquecode + getTicket_8campapp + Constant.UUID);
        String userinfo = SPUtils.init("user_info").getString("userinfo","");
        // With no stored user the method returns without answering the callback; getUserTicket
        // checks this first, so calls coming through execute do not reach this branch.
        if (userinfo == null || "".equals(userinfo)) {
            return;
        }
        // Every top-level field of the stored user JSON becomes an extra request parameter.
        Map<String, String> userInfo = jsonObject2Map(userinfo);
        HttpUtils
                .get(Constant.JSSDK_GET_TICKET)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(uniquecode))
                .addParam("tokenuuid", tokenuuid)
                .addParams(userInfo)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response body is passed to JavaScript unchanged; on failure the
                        // user sees a toast and the callback gets an error.
                        callbackContext.success(response);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        ToastUtils.showShort("请求票据接口失败");
                        callbackContext.error("请求票据接口失败");
                    }
                });
    }
    

    /**
     * Flattens one level of a JSON object into strings: {"id":7,"name":"a","tags":[1]} gives
     * id="7", name="a" and tags="[1]". Text that does not parse gives an empty map, and a key
     * whose value cannot be read is skipped.
     */
    private Map<String, String> jsonObject2Map(String jsonobject){
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonobject);
            Iterator<String> it = json.keys();
            //遍历jsonObject数据，添加到Map对象
            while (it.hasNext()) {
                try {
                    String key = it.next();
                    String value = String.valueOf(json.get(key));
                    map.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }



}
