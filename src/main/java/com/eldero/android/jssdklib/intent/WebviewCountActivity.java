/*
 * Hosts a Cordova web page opened through intentActivity and reports its usage to a CountModel.
 * onCreate sets the layout before Cordova's init, so makeWebView can find the web view and
 * createViews can attach the custom clients. initView then reads the extras and calls
 * getAppSecret, and the page loads only once that request answers. A good reply also sets the
 * static plugin flags in Constant and starts location, whose result comes back through
 * LocationHandler and is sent as usage info. The web clients count navigations in num and report
 * 404 and 500 errors once each, and onDestroy sends the exit record.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.AMapLocationUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：
 * 1.4.2次数统计web界面
 */
public class WebviewCountActivity extends CordovaActivity {

    private SystemWebView webView;
    private String url = "";
    private String title = "";
    /**
     * When this is "1", the back button closes the activity at once instead of walking back
     * through the web history.
     */
    private String isgoback = "";
    /**
     * When this is "1", the whole top bar is hidden.
     */
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    private RelativeLayout errorRl;//自定义错误界面
    private ImageView closeIv;//关闭按钮
    private TextView title_txt;//标题按钮
    private boolean isError = false;//加载失败
    /**
     * Holds the last URL passed to onReceivedError; the refresh button loads it instead of
     * reloading the current page.
     */
    private String reloadUrl;//重新加载链接

    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    private String loginname = "";
    /**
     * Captured once in initView and reused unchanged in every usage report.
     */
    private String net;
    private String providersnet;
    private AMapLocationUtils getLocationUtil;
    private CountModel mCountModel;
    /**
     * Stays null until getAppSecret gets a reply. Every report is sent only when both key and
     * secret are non-empty, so nothing is reported before or without that reply.
     */
    private String jssdkkey;
    private String jssdksercret;
    /**
     * Start time taken in initView; it is sent with both the usage report and the exit report.
     */
    private long startthetimes;
    private LocationHandler mHandler;
    /**
     * Starts at 1 for the first page and grows by one on every shouldOverrideUrlLoading call; it
     * is sent as the count in the exit report.
     */
    private int num = 1;
    /**
     * Each flag limits its error kind to one report per activity, whichever client detects it
     * first.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;

    /**
     * Holds the permission subscription from location(); it is disposed in onDestroy.
     */
    private Disposable mDisposable;

    public static void intentActivity(Activity activity, String url,String title,String isgoback,
                                      String topType) {
        // Passes hasShare false and empty share strings, so the share icon stays hidden.
        intentActivity(activity,url,title,isgoback,topType,false,"","","","","");
    }

    public static void intentActivity(Activity activity, String url,String title,String isgoback,
                                      String topType,boolean hasShare,String shareTitle,String shareText,String shareUrl,String imagePath,String imageUrl) {
        // Each value goes under one of the public keys above, and initView reads it back under the
        // same key.
        Intent intent = new Intent();
        intent.setClass(activity, WebviewCountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE,topType);
        intent.putExtra(HAS_SHARE,hasShare);
        intent.putExtra(SHARE_TITLE,shareTitle);
        intent.putExtra(SHARE_TEXT,shareText);
        intent.putExtra(SHARE_URL,shareUrl);
        intent.putExtra(IMAGE_PATH,imagePath);
        intent.putExtra(IMAGE_URL,imageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init, which builds the web view that applies these preferences.
        preferences.set("AppendUserAgent","eldero_1.4.2");
        // The layout must exist before init, because makeWebView looks up R.id.cordova_webview in
        // it.
        setContentView(getContentViewId());
        super.init();
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The third argument is true only when the top color is pure white.
        BarUtils.setStatusBarColor(this, color ,color == Color.WHITE);
        initView();
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Reads the extras, captures the device and user values used in reports, wires the top bar,
     * and ends by asking for the app key; no page is loaded here.
     */
    public void initView() {
        mCountModel = new CountModel();
        mHandler = new LocationHandler(this);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE,false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
        startthetimes = System.currentTimeMillis();

        loginname = ElderoJSSDKUtil.getLoginName();
        net = NetworkUtils.getNetworkType();
        providersnet = PhoneUtils.getSimOperatorCode();

        errorRl = findViewById(R.id.error_rl);
        // The error layout is inflated into errorRl once; onPageFinished then only toggles
        // errorRl's visibility.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview,errorRl,false);
        errorRl.addView(errorView);

        RelativeLayout topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        closeIv = findViewById(R.id.top_close_iv);
        ImageView share_iv = findViewById(R.id.top_share_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag lets a successful retry hide the error view in onPageFinished.
                // With no failed URL recorded, the current page is reloaded.
                isError = false;
                if(reloadUrl == null||"".equals(reloadUrl)){
                    webView.reload();
                }else{
                    webView.loadUrl(reloadUrl);
                }
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("1".equals(isgoback)){
                    finish();
                }else {
                    // With no history left, back closes the activity instead of doing nothing.
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }
                }
            }
        });

        // The share icon is wired only when the launcher asked for sharing; otherwise it keeps the
        // layout's visibility.
        if (hasShare){
            share_iv.setVisibility(View.VISIBLE);
            share_iv.setOnClickListener(v->onMenuShare());
        }

        // The page load waits for this request's callback.
        getAppSecret();

    }

    /**
     * Opens the share sheet with the values from the extras; a local image path wins over the
     * image URL when both are given.
     */
    private void onMenuShare(){

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        // imagePath是图片的本地路径，为空时使用网络图片
        if(imagePath == null || "".equals(imagePath)){
            oks.setImageUrl(imageUrl);// 网络图片的url
        }else{
            oks.setImagePath(imagePath);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        // 启动分享GUI
        oks.show(this);

    }

    /**
     * Asks for coarse location. If granted, AMapLocationUtils starts and posts its result to
     * mHandler. If denied, usage is reported right away with an empty city.
     */
    private void location(){
        mDisposable = new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    }else{
                        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                            mCountModel.countUseInfo(jssdkkey, jssdksercret, loginname,"",
                                    net, providersnet,"0", startthetimes);
                        }
                    }
                });
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Uses the web view from the layout instead of letting Cordova create one, so the fields
        // and clients below act on the same view.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);//支持双击放大缩小
        webView.getSettings().setLoadWithOverviewMode(true);//大视图模式
        webView.getSettings().setSavePassword(false);//不保存密码
        // setMixedContentMode exists only from Lollipop on, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The engine wraps the same SystemWebView kept in the webView field.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void createViews() {
        // Runs inside init after makeWebView. The custom clients subclass Cordova's system clients
        // and call super in each override, so Cordova's own handling stays in place.
        appView.getView().requestFocusFromTouch();
        //设置WebViewClient
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine)appView.getEngine()));
        //设置WebChromeClient
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine)appView.getEngine()));
        //设置下载侦听器
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the permission subscription and the location client so no result arrives after the
        // activity is gone.
        if(mDisposable != null){
            mDisposable.dispose();
        }
        if (getLocationUtil != null){
            getLocationUtil.destroyLocation();
        }
        // The exit report carries num and both timestamps, so a session whose key never arrived
        // sends none.
        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
            mCountModel.countExitInfo(jssdkkey, jssdksercret,"","0",num,startthetimes,System.currentTimeMillis());
        }
    }

    private void getAppSecret(){
        // One timestamp feeds both uniquecode and tokenuuid. tokenuuid is the MD5 of that
        // timestamp, a fixed string and Constant.UUID joined together.
        long reStartTimeStamp = System.currentTimeMillis();
        String reKey = EncryptUtils.encryptMD5ToString(reStartTimeStamp+"318qwe"+Constant.UUID);
        HttpUtils.get(Constant.JSSDK_get_keysecret)
                .addParam("appUrl",url)
                .addParam("udid",Constant.UUID)
                .addParam("uniquecode",String.valueOf(reStartTimeStamp))
                .addParam("tokenuuid",reKey).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply counts as an app that is not allowed: a toast is shown and the
                // activity closes.
                if(StringUtils.isEmpty(result)){
                    ToastUtils.showShort("非法应用");
                    finish();
                }else{
                    try {
                        JSONObject jssdkObj = new JSONObject(result);
                        jssdkkey = jssdkObj.optString("key","");
                        jssdksercret = jssdkObj.optString("secret","");

                        // Both module lists go through setPluginPremission in order, so a later
                        // entry with the same unicodeId overwrites an earlier one.
                        JSONArray models = jssdkObj.optJSONArray("modules");
                        for (int i = 0; models != null && i < models.length(); i++) {
                            JSONObject model = models.getJSONObject(i);
                            String module = model.optString("unicodeId","");
                            int isopen = model.optInt("isopen",0);
                            setPluginPremission(module,isopen);
                        }

                        JSONArray appModule = jssdkObj.optJSONArray("appModules");
                        for (int i = 0; appModule != null && i < appModule.length(); i++) {
                            JSONObject appModels = appModule.getJSONObject(i);
                            String module = appModels.optString("unicodeId" ,"");
                            int isopen = appModels.optInt("isopen", 0);
                            setPluginPremission(module,isopen);
                        }

                        // The page loads and location starts only when both key and secret came
                        // back; otherwise the activity closes.
                        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                            loadUrl(url);
                            location();
                        }else{
                            ToastUtils.showShort("非法应用");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // On a failed request the page still loads, but the key stays null, so no usage,
                // error or exit reports are sent.
                loadUrl(url);
            }
        });
    }

    /**
     * Sets a static flag in Constant that outlives this activity: isopen 1 gives true and any
     * other value gives false, for example 0 or 2. Unknown ids change nothing. module is never
     * null here, because both callers read it with optString and a "" default.
     */
    private void setPluginPremission(String module,int isopen){
        switch (module){
            case "equipment":
                Constant.GOT_DEVICE_PLUGIN = (isopen==1);
                break;
            case "media":
                Constant.GOT_MEDIA_PLUGIN = (isopen==1);
                break;
            case "network":
                Constant.GOT_REQUEST_PLUGIN = (isopen==1);
                break;
            case "user":
                Constant.GOT_USER_PLUGIN = (isopen==1);
                break;
            case "pagewindow":
                Constant.GOT_WINDOW_PLUGIN = (isopen==1);
                break;
            case "pageview":
                Constant.GOT_NOTIFICATION_PLUGIN = (isopen==1);
                break;
            case "share":
                Constant.GOT_SHARE_PLUGIN = (isopen==1);
                break;
            default:
                break;
        }
    }

    private class MyWebViewClient extends SystemWebViewClient {
        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }
        /**
         * The system calls this only on API 23 and later. Type 1 is reported for 404 and type 2
         * for 500, each at most once.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if(!is404Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 404){
                mCountModel.countErrorInfo(jssdkkey, jssdksercret,"","0",1,System.currentTimeMillis(),"url报错404");
                is404Request = true;
            }
            if(!is500Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 500){
                mCountModel.countErrorInfo(jssdkkey, jssdksercret,"","0",2,System.currentTimeMillis(),"url报错500");
                is500Request = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Counts every URL checked here, including ones this method consumes. For example,
            // tapping two links gives num 3 at exit.
            num++;
            if (url.contains("alipays:")) {
                try {
                    // An alipays URL is parsed as an intent URI and handed to another app.
                    // Clearing the component and selector makes the intent resolve by its category
                    // and data only. true is returned even when the launch fails, so the web view
                    // never tries to load the scheme.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewCountActivity.this).setTitle("是否下载此附件？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }else if (url.endsWith("/back")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shows the error view only when onReceivedError ran during this load.
            if(isError){
                errorRl.setVisibility(View.VISIBLE);
            }else{
                errorRl.setVisibility(View.GONE);
            }
            // the next page that loads decides again
            isError = false;
            if(view == null){
                return;
            }
            //对标题和左上角的关闭键进行操作
            if(view.canGoBack()){
                closeIv.setVisibility(View.VISIBLE);
            }else{
                closeIv.setVisibility(View.INVISIBLE);
            }

            // The page's own title is used only when the launcher passed no title.
            if(TextUtils.isEmpty(title)){
                title_txt.setText(view.getTitle());
            }

        }
    }

    private class MyWebChromeClient extends SystemWebChromeClient {
        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if(!is404Request && jssdkkey != null && !"".equals(jssdkkey) && (receivedTitle.contains("404") || receivedTitle.toLowerCase().contains("error"))){
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret,"","0",1,System.currentTimeMillis(),"url报错404");
                    is404Request = true;
                }
                if(!is500Request && jssdkkey != null && !"".equals(jssdkkey) && receivedTitle.contains("500")){
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret,"","0",2,System.currentTimeMillis(),"url报错500");
                    is500Request = true;
                }
            }
        }
    }

    /**
     * Holds the activity only weakly, so a late location message cannot keep a finished activity
     * alive; if it was collected, the message is dropped.
     */
    private static class LocationHandler extends Handler {

        private WeakReference<WebviewCountActivity> mWeakReference;

        private LocationHandler(WebviewCountActivity activity){
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountActivity weakActivity = mWeakReference.get();
            if (weakActivity == null) {
                return;
            }
            switch (msg.what) {
                case AMapLocationUtils.LOCATION_SUCCESS:
                    // 收到定位结果
                    if (weakActivity.getLocationUtil != null) {
                        weakActivity.getLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    String city = bundle.getString("city","");
                    // An empty city shows a toast, but the report is still sent with an empty
                    // city. Otherwise every "市" character is removed from the name.
                    if ("".equals(city)) {
                        ToastUtils.showShort("定位失败!");
                    }else if (city.contains("市")) {
                        city = city.replace("市", "");
                    }
                    if (!TextUtils.isEmpty(weakActivity.jssdkkey) && !TextUtils.isEmpty(weakActivity.jssdksercret)) {
                        weakActivity.mCountModel.countUseInfo(weakActivity.jssdkkey, weakActivity.jssdksercret, weakActivity.loginname, city, weakActivity.net, weakActivity.providersnet, "0", weakActivity.startthetimes);
                    }
                    break;
                case AMapLocationUtils.LOCATION_FAIL:
                    // A failed fix only stops location; unlike a denied permission, no usage
                    // report is sent.
                    if (weakActivity.getLocationUtil != null) {
                        weakActivity.getLocationUtil.stopLocation();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
