/*
 * Shows a light app's web page and lets the user add the app to or remove it from their favorites
 * through the collect icon in the top bar. Callers start it with intentActivity, which packs page,
 * share and app values into Intent extras. initView reads the app values back. It then either
 * takes a passed isCollect of "true" as given or asks the server through isCollect(). From then on
 * the icon's selected state decides whether a click calls collect or cancelCollect, and each
 * successful server reply flips that state. Collecting while logged out opens the login screen
 * chosen by the stored login type.
 */
package com.eldero.android.product.component.lightapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserSocialLogin;
import com.eldero.android.product.utils.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebviewActivity extends WebviewActivity {

    private ImageView collectIv;
    /**
     * Intent extra keys for the three app-specific values; they sit beside the page keys inherited
     * from WebviewActivity.
     */
    public static final String IS_COLLECT = "isCollect";
    public static final String APP_ID = "app_id";
    public static final String APP_NAME = "app_name";
    private String appId;
    private String appName;
    /**
     * Collected flag as passed by the caller, compared only as the string "true" and read once in
     * initView; later changes live in the icon's selected state, not here.
     */
    private String isCollect;

    /**
     * Short form for callers without sharing: it passes hasShare false and empty share and image
     * values to the full overload.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType, String appId, String appName, String isCollect){
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "", appId, appName, isCollect);
    }

    public static void intentActivity(Activity activity, String url, String title,
                                      String isgoback, String topType, boolean hasShare,
                                      String shareTitle, String shareText, String shareUrl,
                                      String imagePath, String imageUrl, String appId, String appName, String isCollect){
        // Every argument becomes an extra under its key, so the started screen can read back both
        // the base page settings and the app's own three values.
        Intent intent = new Intent();
        intent.setClass(activity,AppWebviewActivity.class );
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        intent.putExtra(APP_ID, appId);
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(IS_COLLECT, isCollect);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if(intent != null){
            appId = intent.getStringExtra(APP_ID);
            appName = intent.getStringExtra(APP_NAME);
            isCollect = intent.getStringExtra(IS_COLLECT);
        }

        collectIv = findViewById(R.id.top_collect_iv);
        // A caller that already knows the app is collected passes "true" and skips the network
        // check; any other value, including null, asks the server.
        if("true".equals(isCollect)){
            collectIv.setSelected(true);
        }else{
            isCollect();
        }

        // The selected state alone decides the action, so a click made before the server check
        // returns acts as if the app were not collected.
        collectIv.setOnClickListener(v -> {
            if (collectIv.isSelected()) {
                cancelCollect();
            } else {
                collect();
            }
        });
    }

    /**
     * Asks the server whether the current user has collected appId, passing "1" as the last
     * argument as collect and cancelCollect also do. Only a user with a non-empty login id is
     * checked; otherwise nothing is sent and the icon stays unselected.
     */
    private void isCollect(){
        FavoriteModel favoriteModel = new FavoriteModel();
        UserInfoBean userInfoBean = new UserModel().getUserInfo();
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getLoginid())) {

            favoriteModel.requestIsCollect(userInfoBean.getLoginid(), appId , "1").execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing "result" key counts as "false", so only an explicit "true"
                        // selects the icon; other replies, failures and parse errors leave it
                        // unchanged.
                        String resultFlag = object.optString("result", "false");
                        if ("true".equals(resultFlag)) {
                            collectIv.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String message) {

                }
            });
        }
    }

    /**
     * Adds the app to favorites, sending login id, user name, appId and appName. A user with no
     * login id is sent to login instead, and the icon is left as it was.
     */
    private void collect() {
        FavoriteModel favoriteModel = new FavoriteModel();
        UserInfoBean userInfoBean = new UserModel().getUserInfo();
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getLoginid())) {

            favoriteModel.requestCollect(userInfoBean.getLoginid(), userInfoBean.getName(), appId, appName, "1").execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String resultFlag = object.optString("result", "false");
                        String message = object.optString("message", "");
                        if ("true".equals(resultFlag)) {
                            collectIv.setSelected(true);

                            // Posts a "collect" event on RxBus with no payload for any
                            // subscribers; cancelCollect posts the same event after a removal.
                            RxBus.getInstace().post("collect", null);

                        } else {
                            // A refused request shows the server's message, or a fixed failure
                            // text when that message is empty; the icon stays unselected.
                            ToastUtils.showShort(StringUtils.isEmpty(message) ? "收藏失败" : message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("收藏失败");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Request failures show the callback's message as it comes.
                    ToastUtils.showShort(message);
                }
            });
        } else {

            intentLogin();
        }


    }

    /**
     * Removes the app from favorites and deselects the icon on a "true" result. With no logged-in
     * user it sends nothing and shows nothing.
     */
    private void cancelCollect() {
        FavoriteModel favoriteModel = new FavoriteModel();
        UserInfoBean userInfoBean = new UserModel().getUserInfo();
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getLoginid())) {

            favoriteModel.requestCancelCollect(userInfoBean.getLoginid(), appId, "1").execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String resultFlag = object.optString("result", "false");
                        String message = object.optString("message", "");
                        if ("true".equals(resultFlag)) {
                            collectIv.setSelected(false);

                            RxBus.getInstace().post("collect", null);

                        } else {
                            ToastUtils.showShort(StringUtils.isEmpty(message) ? "取消收藏失败" : message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("取消收藏失败");
                    }
                }

                @Override
                public void onFail(int code, String message) {

                    ToastUtils.showShort(message);
                }
            });
        }
    }

    private void intentLogin() {
        // Picks the login screen from the stored "login_type" preference, defaulting to "1" when
        // unset: "1" opens UserPhoneLogin, "2" UserCommonLogin, "3" UserSocialLogin and "4"
        // UserGroupLogin.
        String loginType = SPUtils.init().getString("login_type", "1");
        Intent intent = new Intent();
        if("2".equals(loginType)){
            intent.setClass(this, UserCommonLogin.class);
        }else if("1".equals(loginType)){
            intent.setClass(this, UserPhoneLogin.class);
        }else if("3".equals(loginType)){
            intent.setClass(this, UserSocialLogin.class);
        }else if("4".equals(loginType)){
            intent.setClass(this, UserGroupLogin.class);
        }
        startActivity(intent);
    }
}
