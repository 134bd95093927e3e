/*
 * Cordova activity that shows a web page under its own top bar with back, refresh, close and
 * optional share buttons. Callers start it through intentActivity, which packs the URL, title,
 * back mode, bar mode and share fields into intent extras. initView reads these back, loads the
 * URL and wires the buttons. During Cordova's init, makeWebView takes the WebView from the layout
 * and createViews installs a client. The client hands some links to other apps, asks before
 * opening document or archive links, and closes the screen on URLs ending in "/back".
 * onReceivedError and onPageFinished share isError and reloadUrl, so a failed load shows the error
 * overlay and refresh retries the failed address.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.jssdklib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {
    /**
     * Extra keys used both when writing and when reading the intent; the spelling of TOP_TYOE must
     * match in both places.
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

    /**
     * These defaults remain only when there is no intent, because getStringExtra returns null for
     * an absent extra and overwrites them.
     */
    private String url = "", title = "", isgoback = "", topType = "";
    private boolean hasShare = false;
    private String shareTitle = "", shareText = "", shareUrl = "", imagePath = "", imageUrl = "";

    private SystemWebView webView;
    private ImageView closeIv;
    private TextView titleTxt;
    private RelativeLayout errorRl;

    /**
     * Set by onReceivedError and cleared after onPageFinished or a refresh tap, so it covers only
     * the load in progress.
     */
    private boolean isError = false;

    /**
     * Never cleared after a successful load, so refresh keeps going to the last failed URL once
     * one has been recorded.
     */
    private String reloadUrl;


    public static void intentActivity(Activity activity, String url,
                                      String title, String isgoback, String topType) {
        // The short form starts the page without sharing: hasShare is false and the share fields
        // are empty.
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "");
    }

    public static void intentActivity(Activity activity, String url,
                                      String title, String isgoback, String topType, boolean hasShare,
                                      String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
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
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() so the engine built there sees the appended user agent.
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        // The layout must be in place before init, because makeWebView, which init calls, looks up
        // the WebView by id in it.
        setContentView(getContentViewId());
        super.init();
        //初始化状态栏
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The status bar takes the top-bar colour, and the flag passed is true only when that
        // colour is exactly white.
        BarUtils.setStatusBarColor(this, color, color == Color.WHITE);

        initView();
    }

    /**
     * Any layout supplied here must contain every view id looked up in initView and makeWebView.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }

        // Loading starts before the buttons are wired, and url is null if the extra was absent.
        loadUrl(url);

        //添加异常页面
        errorRl = findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);

        RelativeLayout toplayout = findViewById(R.id.top_rl);
        // Only topType "1" hides the top bar; any other value, including null, shows it.
        toplayout.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        closeIv = findViewById(R.id.top_close_iv);

        titleTxt = findViewById(R.id.webview_title);
        titleTxt.setText(title);

        ImageView shareIv = findViewById(R.id.top_share_iv);

        closeIv.setOnClickListener(view -> finish());

        // Refresh loads the last failed URL when one is recorded, otherwise it reloads the current
        // page.
        findViewById(R.id.top_refresh_iv).setOnClickListener(view -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });


        findViewById(R.id.top_back_iv).setOnClickListener(view -> {
            // With isgoback "1", back always closes the screen; otherwise it steps back through
            // web history and closes only when there is none left.
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Without hasShare, the share icon keeps its visibility from the layout and has no click
        // handler.
        if (hasShare) {
            shareIv.setVisibility(View.VISIBLE);
            shareIv.setOnClickListener(view -> onMenuShare());
        }


    }

    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);

        // A local image path is used when present; the image URL is used only when the path is
        // null or empty.
        if (imagePath == null || "".equals(imagePath)) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(imagePath);
        }

        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(this);
    }


    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);

        // setMixedContentMode exists only from API 21, so older devices keep the default mixed
        // content rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        
        // The cast holds because makeWebView always builds the engine as a SystemWebViewEngine.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));

    }



    private class MyWebViewClient extends SystemWebViewClient {

        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Matching URLs are parsed as intent URIs and launched as browsable, with component
            // and selector cleared, so only action and data pick the target. A parse or launch
            // failure is printed, and the URL is still consumed.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // The match is on the end of the whole URL, so "a.pdf" is caught but "a.pdf?x=1" is
            // not. Confirming hands the URL to an external viewer, and the web view does not load
            // it.
            if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")|| url.endsWith(".rar")|| url.endsWith(".zip")) {
               new AlertDialog.Builder(WebviewActivity.this).setTitle("是否下载此附件？").setPositiveButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }).setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).show();
                return true;
            }

            if (url.endsWith("/back")) {
                finish();
                return true;
            }

            // All other URLs go through Cordova's own handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The overlay shows for the page that just finished only if an error was reported
            // during its load.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            // the next page that loads decides again
            isError = false;

            if (view == null) {
                return;
            }
            // The close button is visible only when there is web history, since otherwise back
            // already closes the screen.
            if (view.canGoBack()) {
                closeIv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.INVISIBLE);
            }

            // The page's own title is used only when no title extra was passed.
            if (TextUtils.isEmpty(title)) {
                titleTxt.setText(view.getTitle());
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failed address is kept so the refresh button loads it rather than reloading
            // whatever page is current.
            reloadUrl = failingUrl;
            isError = true;
        }
    }


}
