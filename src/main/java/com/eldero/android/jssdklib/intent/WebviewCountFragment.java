/*
 * Hosts a Cordova web view inside a support Fragment and reports usage statistics about the page
 * it shows. onCreateView builds the Cordova engine from the parsed config, then initView reads the
 * arguments, wires the toolbar, installs custom web and chrome clients and calls getAppSecret. The
 * server reply to that request supplies a key and secret, switches global plugin flags in
 * Constant, and only then loads the page and starts location. The key and secret gate every
 * CountModel call: use info after location or permission denial, error info from page titles and
 * HTTP status, and exit info with the page count in onDestroy.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own CordovaInterface, so plugins running in this web view send activity launches and
 * thread-pool work through the fragment rather than through an activity.
 */
public class WebviewCountFragment extends Fragment implements CordovaInterface {

    /**
     * Bundle keys written by newInstance and read back in initView; both sides use these
     * constants, so a key only has to change here.
     */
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

    protected CordovaInterfaceImpl cordovaInterface;
    protected SystemWebView webView;
    protected CordovaWebView myCordovaWebView;
    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;

    /**
     * Snapshot of keepRunning taken in startActivityForResult before a plugin launch clears
     * keepRunning.
     */
    protected boolean activityResultKeepRunning;
    protected CordovaPlugin activityResultCallback = null;
    protected boolean keepRunning = true;
    /**
     * Handed to plugins by getThreadPool; a cached pool creates threads on demand and reuses idle
     * ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    protected String loadUrl = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";

    private TextView title_txt;
    private ImageView closeIv;
    private RelativeLayout errorRl;
    /**
     * Set by onReceivedError and read then reset in onPageFinished, which shows or hides the error
     * overlay from it.
     */
    private boolean isError = false;
    /**
     * Last URL that failed to load; the refresh button prefers it over reload() so a page that
     * never loaded is requested again.
     */
    private String reloadUrl;

    private LocationHandler mHandler;
    private AMapLocationUtils getLocationUtil;
    private Disposable mDisposable;
    /**
     * Key and secret come only from the success reply in getAppSecret; while either is empty, no
     * statistics are sent.
     */
    private String jssdkkey;
    private String jssdksercret;
    private long startthetimes;
    private String loginname = "";
    private String net;
    private String providersnet;

    private int num = 1;//停留的总页面个数
    /**
     * Each flag makes its error kind reported at most once per fragment, whether the title check
     * or the HTTP status check sees it first.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;

    public static WebviewCountFragment newInstance(String url, String title, String isGoBack, String topType) {
        // Passes hasShare false and empty share strings, so the share icon stays invisible.
        return newInstance(url, title, isGoBack, topType, false, "", "", "", "", "");
    }

    public static WebviewCountFragment newInstance(String url, String title, String isGoBack, String topType,
                                                   boolean hasShare, String shareTitle, String shareText, String shareUrl,
                                                   String imagePath, String imageUrl) {
        // Arguments live in a Bundle so they survive fragment recreation; initView reads them back
        // with the same keys.
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putString(ISGOBACK, isGoBack);
        bundle.putString(TOP_TYOE, topType);
        bundle.putBoolean(HAS_SHARE, hasShare);
        bundle.putString(SHARE_TITLE, shareTitle);
        bundle.putString(SHARE_TEXT, shareText);
        bundle.putString(SHARE_URL, shareUrl);
        bundle.putString(IMAGE_PATH, imagePath);
        bundle.putString(IMAGE_URL, imageUrl);
        WebviewCountFragment fragment = new WebviewCountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is cloned with a CordovaContext, so views inflated from the layout get a
        // Context that is also a CordovaInterface forwarding to this fragment.
        inflater = inflater.cloneInContext(new CordovaContext(getActivity(), this));
        View view = inflater.inflate(R.layout.jssdk_webview, container, false);

        // screens that plugins start answer to this fragment, which hands the result back to them
        cordovaInterface = new CordovaInterfaceImpl(getActivity()) {
            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                WebviewCountFragment.this.startActivityForResult(command, intent, requestCode);
            }
        };
        // After recreation this restores the plugin callback that was waiting for an activity
        // result.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }

        webView = view.findViewById(R.id.cordova_webview);
        // Preferences and plugin entries come from the parsed Cordova config; the host activity's
        // intent extras are layered over the preferences and a user-agent suffix is appended.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        pluginEntries = parser.getPluginEntries();
        // The engine wraps the SystemWebView from the layout; onCordovaInit then gives the
        // interface the plugin manager so results can be routed to plugins.
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        if (!myCordovaWebView.isInitialized()) {
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());

        // Runs only after the Cordova web view exists, because initView sets clients on webView
        // and reads the engine.
        initView(view);
        return view;
    }

    protected void initView(View view) {
        // mCountModel must exist before getAppSecret runs, since its reply, the location handler
        // and onDestroy all use it.
        mCountModel = new CountModel();
        mHandler = new LocationHandler(this);

        Bundle arguments = getArguments();
        // Without arguments the fields keep their "" and false defaults; with arguments, a missing
        // string key reads as null.
        if (arguments != null) {
            loadUrl = arguments.getString(URL);
            title = arguments.getString(TITLE);
            isgoback = arguments.getString(ISGOBACK);
            topType = arguments.getString(TOP_TYOE);
            hasShare = arguments.getBoolean(HAS_SHARE, false);
            shareTitle = arguments.getString(SHARE_TITLE);
            shareText = arguments.getString(SHARE_TEXT);
            shareUrl = arguments.getString(SHARE_URL);
            imagePath = arguments.getString(IMAGE_PATH);
            imageUrl = arguments.getString(IMAGE_URL);
        }

        errorRl = view.findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);

        RelativeLayout topRl = view.findViewById(R.id.top_rl);
        // A topType of "1" hides the toolbar; any other value, including null, shows it.
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        closeIv = view.findViewById(R.id.top_close_iv);
        title_txt = view.findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView shareIv = view.findViewById(R.id.top_share_iv);
        shareIv.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        closeIv.setOnClickListener(v -> getActivity().finish());
        // Clearing isError first lets the next onPageFinished hide the overlay unless a new error
        // arrives during the reload.
        view.findViewById(R.id.top_refresh_iv).setOnClickListener((v) -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });
        // An isgoback of "1" always closes the activity; otherwise the button walks back through
        // web history and closes only when there is none left.
        view.findViewById(R.id.top_back_iv).setOnClickListener((v) -> {
            if ("1".equals(isgoback))
                getActivity().finish();
            else {
                if(webView.canGoBack())
                    webView.goBack();
                else
                    getActivity().finish();
            }
        });
        shareIv.setOnClickListener((v) -> onMenuShare());

        myCordovaWebView.getView().requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Both clients extend Cordova's System clients and call super, so the Cordova bridge keeps
        // working under the added handling.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) myCordovaWebView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) myCordovaWebView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(getActivity()));

        // The page is not loaded here; the request callback in getAppSecret calls loadUrl.
        getAppSecret();
        startthetimes = System.currentTimeMillis();// 统计开始时间
        loginname = ElderoJSSDKUtil.getLoginName();
        net = NetworkUtils.getNetworkType();
        // Network type and operator code are read once and reused in every use-info report.
        providersnet = PhoneUtils.getSimOperatorCode();//获取网络提供商

    }

    /**
     * A non-empty imagePath takes precedence; a null or empty one falls back to imageUrl. shareUrl
     * serves as both the title link and the content URL.
     */
    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);

        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        if (imagePath == null || "".equals(imagePath)) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(getActivity());
    }

    /**
     * When coarse location is granted, the location utility posts its result to mHandler; when it
     * is denied, usage is reported at once with an empty city. The Disposable is kept so onDestroy
     * can cancel the subscription.
     */
    private void location() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        mDisposable = rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret))
                            mCountModel.countUseInfo(jssdkkey, jssdksercret, loginname, "", net, providersnet, "0", startthetimes);
                    }
                });
    }

    /**
     * Records which plugin receives the result and stops keepRunning when a plugin launched the
     * screen. The fragment's own startActivityForResult routes the result to onActivityResult
     * below; the support library requires requestCode to fit in 16 bits.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;

        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    /**
     * A ContextWrapper that is also a CordovaInterface, forwarding activity, thread-pool, message
     * and activity-result calls to the fragment passed in.
     */
    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface ci) {
            super(base);
            this.cordova = ci;
        }

        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.cordova.startActivityForResult(command, intent, requestCode);
        }

        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.cordova.setActivityResultCallback(plugin);
        }

        public Activity getActivity() {
            return this.cordova.getActivity();
        }

        public Object onMessage(String id, Object data) {
            return this.cordova.onMessage(id, data);
        }

        public ExecutorService getThreadPool() {
            return this.cordova.getThreadPool();
        }

        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        }

        public boolean hasPermission(String permission) {
            return false;
        }

        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        }
    }

    /**
     * Shared by the fragment and CordovaContext, so every plugin gets the same pool.
     */
    public ExecutorService getThreadPool() {
        return this.threadPool;
    }

    /**
     * Hands the result to the plugin stored by startActivityForResult or
     * setActivityResultCallback; the field stays set after delivery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    /**
     * Disposing the subscription stops the permission callback from running after destruction, and
     * the location resources are released. Exit statistics carry num and the session start and end
     * times, only if the key and secret were received.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
        if (getLocationUtil != null)
            getLocationUtil.destroyLocation();//退出销毁定位资源

        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret))
            mCountModel.countExitInfo(jssdkkey, jssdksercret, "", "0", num, startthetimes, System.currentTimeMillis());//退出App统计

    }

    /**
     * tokenuuid is the MD5 of the current millis, a fixed string and the device UUID, and the same
     * millis is sent as uniquecode. For millis 1000 the hashed input is "1000", then the fixed
     * string, then the UUID.
     */
    protected void getAppSecret() {
        long millis = System.currentTimeMillis();
        String md5Hex = EncryptUtils.encryptMD5ToString(millis + "318qwe" + Constant.UUID);

        HttpUtils.get(Constant.JSSDK_get_keysecret)
                .addParam("appUrl", loadUrl)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(millis))
                .addParam("tokenuuid", md5Hex)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply shows a toast and returns, so the page is never loaded.
                        if (StringUtils.isEmpty(result)) {
                            ToastUtils.showShort("非法应用");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString falls back to "", so missing fields leave the key or
                            // secret empty rather than null.
                            jssdkkey = jsonObject.optString("key", "");
                            jssdksercret = jsonObject.optString("secret", "");

                            // modules and appModules feed the same switch in order, so for a
                            // repeated unicodeId the appModules entry wins. For example, user
                            // isopen 1 in modules and 0 in appModules leaves GOT_USER_PLUGIN
                            // false.
                            JSONArray modules = jsonObject.optJSONArray("modules");
                            for (int i = 0; modules != null && i < modules.length(); i++) {
                                JSONObject jobject = modules.getJSONObject(i);
                                String unicodeId = jobject.optString("unicodeId", "");
                                int isopen = jobject.optInt("isopen", 0);
                                setPluginPremission(unicodeId, isopen);
                            }

                            JSONArray appModules = jsonObject.optJSONArray("appModules");
                            for (int i = 0; appModules != null && i < appModules.length(); i++) {
                                JSONObject jobject = appModules.getJSONObject(i);
                                String unicodeId = jobject.optString("unicodeId", "");
                                int isopen = jobject.optInt("isopen", 0);
                                setPluginPremission(unicodeId, isopen);
                            }

                            // The page loads and location starts only when both values are
                            // present; otherwise a toast shows and the web view stays empty.
                            if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                                webView.loadUrl(loadUrl);
                                location();
                            } else ToastUtils.showShort("非法应用");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // On failure the page still loads, but the key stays empty, so no
                        // statistics are sent for this session.
                        webView.loadUrl(loadUrl);
                    }
                });
    }

    /**
     * Only isopen exactly 1 enables a flag; any other value disables it, and unknown ids change
     * nothing. The flags are static on Constant, so the reply processed most recently decides them
     * for every instance.
     */
    private void setPluginPremission(String unicodeId, int isopen) {
        switch (unicodeId) {
            case "user":
                Constant.GOT_USER_PLUGIN = isopen == 1;
                break;
            case "network":
                Constant.GOT_REQUEST_PLUGIN = isopen == 1;
                break;
            case "media":
                Constant.GOT_MEDIA_PLUGIN = isopen == 1;
                break;
            case "pagewindow":
                Constant.GOT_WINDOW_PLUGIN = isopen == 1;
                break;
            case "equipment":
                Constant.GOT_DEVICE_PLUGIN = isopen == 1;
                break;
            case "share":
                Constant.GOT_SHARE_PLUGIN = isopen == 1;
                break;
            case "pageview":
                Constant.GOT_NOTIFICATION_PLUGIN = isopen == 1;
                break;
        }
    }

    /**
     * 定位handler，防内存泄漏
     */
    private static class LocationHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while location messages are still
         * queued; once it is gone, messages are dropped.
         */
        private WeakReference<WebviewCountFragment> mWeakReference;

        private LocationHandler(WebviewCountFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            int what = msg.what;
            switch (what) {
                // Location stops after the first success, so each start produces one use report.
                // replace removes every occurrence of the character, not only a trailing one, and
                // an empty city is still reported as "".
                case AMapLocationUtils.LOCATION_SUCCESS://获取城市
                    if (fragment.getLocationUtil != null)
                        fragment.getLocationUtil.stopLocation();
                    String city = msg.getData().getString("city", "");
                    if ("".equals(city))
                        ToastUtils.showShort("定位失败!");
                    else {
                        if (city.contains("市"))
                            city = city.replace("市", "");
                    }
                    if (!TextUtils.isEmpty(fragment.jssdkkey) && !TextUtils.isEmpty(fragment.jssdksercret))
                        fragment.mCountModel.countUseInfo(fragment.jssdkkey, fragment.jssdksercret, fragment.loginname, city, fragment.net, fragment.providersnet, "0", fragment.startthetimes);
                    break;
                // A failed location only stops the utility; no use report is sent in this case.
                case AMapLocationUtils.LOCATION_FAIL://定位失败
                    if (fragment.getLocationUtil != null)
                        fragment.getLocationUtil.stopLocation();
                    break;
            }
        }
    }

    /**
     * Detects error pages from their titles, for pages whose HTTP status the web view client does
     * not report.
     */
    private class MyWebChromeClient extends SystemWebChromeClient {
        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only the key is checked here, not the secret. A title containing "404", or "error"
            // in any case, counts as type 1; for example "Error page" is reported as a 404.
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey)) {
                if (title.contains("404") || title.toLowerCase().contains("error")) {
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    is404Request = true;
                }
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey)) {
                // Any title containing "500" is reported once as type 2.
                if (title.contains("500")) {
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    is500Request = true;
                }
            }
        }
    }

    private class MyWebViewClient extends SystemWebViewClient {
        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey)) {
                if (statusCode == 404) {
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    is404Request = true;
                }
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey)) {
                if (statusCode == 500) {
                    mCountModel.countErrorInfo(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    is500Request = true;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // num starts at 1 for the first page, which loadUrl opens without passing through
            // here, and grows on every navigation offered to this method, including ones handed to
            // other apps.
            num++;
            // Adding BROWSABLE and clearing the component and selector limits the parsed intent to
            // activities that accept browsable intents. A parse or launch failure is only logged,
            // and the URL is still consumed.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") ||
                    url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") ||
                    url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                // Matching is case-sensitive and on the URL's end, so "a.pdf?x=1" falls through.
                // Confirming hands the URL to another app through ACTION_VIEW.
                new AlertDialog.Builder(getActivity()).setTitle("是否下载此附件？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                //加载非h5长图
                return false;
            } else if (url.endsWith("/back")) {
                //如果h5需要返回上一页面
                getActivity().finish();
                // A URL ending in "/back" closes the host activity, so page script can leave the
                // screen.
                return true;
            }
            // Everything else goes to Cordova's own client handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error flag from onReceivedError decides whether the overlay covers the page that
            // just finished.
            if (isError)
                errorRl.setVisibility(View.VISIBLE);
            else
                errorRl.setVisibility(View.GONE);
            // the next page that loads decides again
            isError = false;
            if (view == null) {
                return;
            }
            // The close icon appears only when there is web history to go back through, since back
            // already closes otherwise.
            closeIv.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            // The page's own title is shown only when no title argument was given.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Remembering the failing URL lets the refresh button request it directly, since
            // reload() would repeat whatever page the web view currently holds.
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }

    }

    /**
     * Created in initView and used by the location handler, both clients and onDestroy to send
     * use, error and exit reports.
     */
    private CountModel mCountModel;


}
