/*
 * Builds the network requests for the user flows and keeps the locally stored user record. The
 * login, register and code methods only assemble requests and return them for the caller to
 * execute. Each is stamped with the same site, version, client type, device uuid, millisecond
 * timestamp and a token hashed from that timestamp and uuid. requestActivate sends its own request
 * and ignores the answer. loginout clears server activation, the local rows of one account type
 * and the matching ShareSDK authorization.
 */
package com.eldero.android.product.component.user;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.product.UserInfoBeanDao;
import com.eldero.android.product.appproject.JmportalApplication;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.utils.ElderoJSSDKUtil;

import java.util.Date;

public class UserModel {
    private static int USER_REGISTER = 2;
    private static int USER_CODE = 3;

    //获取保存好的用户信息对象
    public UserInfoBean getUserInfo() {
        // greenDAO's unique() returns null when no row exists and throws if more than one row
        // matches, so this relies on at most one stored user.
        return DbUtils.getInstance().user().queryBuilder().build().unique();
    }

    //将userinfo保存到数据库
    public void saveUserInfo(UserInfoBean entity) {
        // Replaces an existing row with the same key instead of adding a second one.
        DbUtils.getInstance().user().insertOrReplace(entity);
    }

    //退出登录
    public void loginout(String name, String type) {

        // Order: SDK logout, then server deactivation with state "1" under the given name, then
        // deletion of every local row whose Type equals type.
        ElderoJSSDKUtil.LoginOut();
        requestActivate(name, "1");
        // Rows are deleted without detaching entities, so UserInfoBean objects already loaded stay
        // in the DAO's identity scope.
        DbUtils.getInstance().user().queryBuilder().where(UserInfoBeanDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
        Platform platform = null;
        // Types "3", "2" and "5" pick Sina Weibo, QQ and WeChat. "4" and any other value pick no
        // platform, so the cookie step is skipped.
        if ("3".equals(type)) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        } else if ("4".equals(type)) {
        } else if ("2".equals(type)) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if ("5".equals(type)) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
        }
        if (platform != null && platform.isAuthValid()) {
            // Only when the platform still holds valid authorization is ShareSDK told to clear
            // cookies on the next authorize.
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }


    /**
     * 登录请求
     *
     * @param account
     * @param password
     * @param type     用户类型（邮箱0/短信1等）
     * @return
     */
    @SuppressLint("HardwareIds")
    public PostRequest requestLogin(String account, String password, String type) {
        // One Date feeds both uniquecode and tokenuuid, so both carry the same timestamp. For
        // example, time 1000 and uuid "abc" hash the text "1000TOKEN_SALTabc".
        Date nowdate = new Date();
        String uuid = BaseConfig.getUUID();
        // The password is sent as its MD5 string, not as typed.
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowdate.getTime() + "TOKEN_SALT" + uuid);
        //请求正式登录接口
        return HttpUtils.post("interfaces/login.do")
                .upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                //当前设备标识
                .upForms("uuid", uuid)
                //时间戳（当前的系统时间的毫秒值）
                .upForms("uniquecode", nowdate.getTime() + "")
                //接口验证（MD5加密（时间戳 + 盐值 + uuid））
                .upForms("tokenuuid", tokenuuid)
                .upForms("loginid", account)
                .upForms("password", EncryptUtils.encryptMD5ToString(password))
                .upForms("type", type);

    }

    /**
     * @param userInfoBean
     * @param isRegister   true注册   false 修改密码
     * @return
     */
    public PostRequest requestRegister(UserInfoBean userInfoBean, boolean isRegister) {
        Date nowdate = new Date();
        String uuid = BaseConfig.getUUID();
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowdate.getTime() + "TOKEN_SALT" + uuid);
        PostRequest postRequest;
        // isRegister picks regist.do for a new account or updatepass.do for a password change.
        // Both get the same form fields.
        if(isRegister){
            postRequest = HttpUtils.post("interfaces/regist.do");
        }else{
            postRequest=   HttpUtils.post("interfaces/updatepass.do");
        }

       // Every field comes straight from the bean, including the password as stored there. The
       // bean's code travels as phonecode.
       return postRequest.upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", nowdate.getTime() + "")
                .upForms("tokenuuid", tokenuuid)
                .upForms("loginid", userInfoBean.getLoginid())
                .upForms("password", userInfoBean.getPassword())
                .upForms("type", userInfoBean.getType())
                .upForms("name", userInfoBean.getName())
                .upForms("headurl", userInfoBean.getHeadurl())
                .upForms("phone", userInfoBean.getPhone())
                .upForms("phonecode", userInfoBean.getCode())
                .upForms("email", userInfoBean.getEmail());
    }
    /**
     * Sends the phone number to sendcode.do as GET query parameters. The presenter checks the
     * number's format before calling this.
     */
    public GetRequest requestPhoneCode(String phone) {
        Date nowdate = new Date();
        String uuid = BaseConfig.getUUID();
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowdate.getTime() + "TOKEN_SALT" + uuid);
        return HttpUtils.get("interfaces/sendcode.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowdate.getTime() + "")
                .addParam("tokenuuid", tokenuuid)
                .addParam("phone", phone);
    }

    /**
     * Uses the same endpoint as requestPhoneCode but is keyed by loginid. Its uuid parameter comes
     * from PhoneUtils.getPhoneIMEI(), while the token still hashes BaseConfig.getUUID().
     */
    public GetRequest requestMailCode(String account) {
        Date nowdate = new Date();
        String uuid = BaseConfig.getUUID();
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowdate.getTime() + "TOKEN_SALT" + uuid);
        return HttpUtils.get("interfaces/sendcode.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", PhoneUtils.getPhoneIMEI())
                .addParam("uniquecode", nowdate.getTime() + "")
                .addParam("tokenuuid", tokenuuid)
                .addParam("loginid", account);
    }

    /**
     * @param uname
     * @param state 标识状态 0激活1取消激活
     */
    @SuppressLint("HardwareIds")
    public void requestActivate(String uname, String state) {
        // Posts to an absolute URL rather than a path, with userid read from
        // JmportalApplication.TOKEN at call time. Both callbacks are empty, so the outcome is
        // never reported to anyone.
        String uuid = BaseConfig.getUUID();
        HttpUtils.post("https://app.portal.example/jmportal/interfaces/user/user_activate.do")
                .upForms("client_type", "1")
                .upForms("uname", uname)
                .upForms("state", state)
                .upForms("uuid", uuid)
                .upForms("userid", JmportalApplication.TOKEN).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int errorNo, String msg) {

            }
        });
    }


}
