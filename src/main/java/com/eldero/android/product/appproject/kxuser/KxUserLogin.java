/*
 * Runs an authorization-code login inside a WebView and turns the result into a stored user.
 * initView creates a WebView, adds it to the bound frame layout and installs MyWebViewClient.
 * initData then loads the login page with a client id, a redirect address and response_type=code.
 * When the page navigates to that redirect address, the client catches it, reads the code query
 * value and passes it to requestUserInfo. A successful JSON reply is mapped into a UserInfoBean
 * and saved, a "login" event is posted on RxBus, and the screen closes; onDestroy detaches and
 * destroys the WebView.
 */
package com.eldero.android.product.appproject.kxuser;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.DeviceUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.utils.RxBus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class KxUserLogin extends BaseActivity {

    /**
     * Base of the login page; initData appends the path and query string to it.
     */
    public final static String LOGIN_DOMAIN = "https://bjt.beijing.gov.cn/renzheng/";
    /**
     * Sent as client_id in the login URL.
     */
    public final static String CLIENT_ID = "2128";

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    @BindView(R.id.login_web_fl)
    FrameLayout webFl;

    /**
     * The layout does not contain this view and it is not bound, so it is null until initView
     * creates it and only onDestroy releases it.
     */
    WebView webView;

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.user_kx_login_pwd;
    }

    /**
     * 清理缓存，防止内存泄露
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let teardown run even if initView never ran or the bindings were already
        // cleared; the view is taken out of its parent before destroy() is called.
        if (webView != null) {
            if (webFl != null) {
                webFl.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 界面初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // Built on the application context, not on this activity, and added to webFl by hand
        // because the layout has no WebView of its own.
        webView = new WebView(UtilsInit.getApp());
        webFl.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every navigation inside the page passes through this client, which is how the redirect
        // carrying the code gets caught.
        webView.setWebViewClient(new MyWebViewClient());
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    /**
     * 加载网页
     */
    @Override
    protected void initData() {
        JLog.v(DeviceUtils.getSDKVersionCode());
        // The redirect_uri here must start with the same text the client checks in
        // shouldOverrideUrlLoading; otherwise the code is never picked up. state is sent empty.
        String WEBURL = LOGIN_DOMAIN + "open/m/login/goUserLogin?client_id=" + CLIENT_ID
                + "&redirect_uri=http://203.0.113.91:8080/jmportal/login.do"
                + "&response_type=code&scope=user_info&state=";
        webView.loadUrl(WEBURL);
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * The framework's default for this overload forwards to the String overload below, so
         * calling super still lets the redirect check run on newer API levels.
         */
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            JLog.v("===" + request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JLog.v("===" + url);
            // Returning true stops the WebView from loading the redirect page and hands the code
            // to the app. Any other URL goes to super, which returns false, so the WebView loads
            // it as usual.
            if (url.startsWith("http://203.0.113.91:8080/jmportal/login.do")) {
                String code = getValueByName(url, "code");
                requestUserInfo(code);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }


    /**
     * Takes everything after the first '?', splits it on '&' and strips "name=" from the first
     * pair containing name. Example: "a?x=1&code=ab" with "code" gives pairs "x=1" and "code=ab",
     * so the result is "ab". Without a '?', indexOf returns -1 and the whole URL is scanned. The
     * result is "" when no pair matches.
     */
    public String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Sends the code to the user-info endpoint. The DESTROY event ties the request to this
     * activity's lifecycle.
     */
    private void requestUserInfo(String code) {
        //通过获取到的code调用接口获取用户信息
        HttpUtils.get("https://app-portal.example/user/userinfo.do").addParam("code", code)
                .execute(this, ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply is used only when "success" is true; if it is false or
                            // missing, nothing is saved and the page stays open.
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success) {
                                UserInfoBean userInfoBean = new UserInfoBean();
                                JSONObject resultJO = jsonObject.optJSONObject("result");
                                //这里的参数为对应登录接口返回的数据字段 各框架不同字段不同
                                userInfoBean.setLoginid(resultJO.optString("uniqueId", ""));
                                // Users created by this login path always get type "1".
                                userInfoBean.setType("1");
                                userInfoBean.setName(resultJO.optString("userName", ""));
                                userInfoBean.setPhone(resultJO.optString("mobile", ""));      //手机号码
                                userInfoBean.setEmail(resultJO.optString("mail", ""));        //邮箱
                                // sex defaults to 0 when the field is absent; the string fields
                                // default to "".
                                userInfoBean.setSex(resultJO.optInt("sex", 0));
                                userInfoBean.setBirthday(resultJO.optString("birthday", ""));
                                userInfoBean.setEthnicity(resultJO.optString("ethnicity", ""));
                                userInfoBean.setCertName(resultJO.optString("certName", ""));     //身份证件名称
                                userInfoBean.setCertNo(resultJO.optString("certNo", ""));         //身份证件号码
                                userInfoBean.setCertLevel(resultJO.optString("certLevel", ""));   //有效性级别

                                // The user is stored first, then the "login" event is posted, then
                                // the screen closes, so the user is already saved when the event
                                // goes out.
                                new UserModel().saveUserInfo(userInfoBean);

                                RxBus.getInstace().post("login", null);
                                KxUserLogin.this.onBackPressed();
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; nothing is shown to
                            // the user and the page stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

}
