/*
 * Shows one web page, whose address and header title come from the launching intent, in an
 * embedded WebView with back, forward and refresh buttons. initView reads the intent extras, then
 * sets the title, then sets up the WebView and loads the address. That order matters because
 * initWebView and the refresh button both depend on the url field. MyWebViewClient keeps link
 * clicks inside the view, swaps in the no-data layout when a load fails, and updates the back and
 * forward images when a page finishes. MyWebChromeClient drives the progress bar and asks before
 * sharing location, while downloads are passed to other apps through a view intent.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 离线新闻链接地址查看
 */
public class OfflineWebview extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_txt)
    private TextView titleTxt;
    @ViewInject(R.id.back_btn)
    private RelativeLayout backBtn;
    @ViewInject(R.id.content_nodata)
    protected LinearLayout nodataLinear;
    @ViewInject(R.id.content_webview)
    private WebView webView;
    @ViewInject(R.id.webview_progress)
    private ProgressBar webviewProgress;
    @ViewInject(R.id.webview_goback_btn)
    private ImageView gobackBtn;
    @ViewInject(R.id.webview_forword_btn)
    private ImageView forwordBtn;
    @ViewInject(R.id.webview_refresh_btn)
    private ImageView refreshBtn;
    @ViewInject(R.id.top_rl)
    public RelativeLayout top_rl;
    /**
     * Both start empty and are overwritten in prepareParams; getStringExtra returns null for a
     * missing extra, so url may be null, which is why every url check tests for both null and "".
     */
    private String title = "";
    private String url = "";
    protected String tragetName;
    protected boolean isShowTop = true;
    protected boolean isShowMenu = true;
    /**
     * Latest load progress, from 0 to 100, as reported by MyWebChromeClient.onProgressChanged.
     */
    private int nowProgress = 0;

    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        // The WebView is paused and destroyed here after the base class has finished its own
        // teardown.
        super.onDestroy();
        webView.onPause();
        webView.destroy();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_webview;
    }

    @Override
    protected void initView() {
        // This must run before initWebView, because that method decides whether anything is loaded
        // from the url field set here.
        prepareParams();
        showTitle();
        initWebView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    public void prepareParams() {
        try {
            title = getIntent().getStringExtra("title");
            // The address is read from the "hudongurl" extra.
            url = getIntent().getStringExtra("hudongurl");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showTitle() {
        titleTxt.setText(title);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        WebSettings ws = webView.getSettings();
        // A wide viewport together with overview mode zooms the page out so that its full width
        // fits the screen when it first loads.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDefaultFontSize(17);
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Built-in zoom is on, so pinch zoom works, but the on-screen zoom buttons are hidden.
        ws.setDisplayZoomControls(false);
        ws.setDatabaseEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSavePassword(false);

        // Removes any JavaScript interface registered under these three names, so script in the
        // loaded page cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setLongClickable(true);
        //初始化下载监听
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not fetch a download itself; the address is opened with
                // ACTION_VIEW so that another installed app handles it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // an address that no installed app opens is left alone
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // With a null or empty address only a toast is shown and the WebView stays blank; the
        // buttons below are still wired in both cases.
        if (url != null && !"".equals(url)) {
            //清空Webview当前页面
            webView.clearView();
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, getString(R.string.article_no_link), Toast.LENGTH_SHORT).show();
        }

        backBtn.setOnClickListener(this);
        gobackBtn.setOnClickListener(this);
        forwordBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.webview_goback_btn:

                if (webView.canGoBack()) {
                    // An earlier load error may have hidden the WebView behind the no-data layout,
                    // so each navigation button restores the WebView before it acts.
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.goBack();
                }

                break;
            case R.id.webview_forword_btn:
                if (webView.canGoForward()) {
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.goForward();
                }
                break;
            case R.id.webview_refresh_btn:
                // This checks the address from the intent, not the current page, so with no
                // starting address refresh does nothing; otherwise reload() reloads whatever page
                // is showing now.
                if (url != null && !"".equals(url)) {
                    webView.setVisibility(View.VISIBLE);
                    nodataLinear.setVisibility(View.GONE);
                    webView.reload();
                }
                break;
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error reported here replaces the page with the no-data layout; only a failed
            // host lookup also shows the network toast.
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);

            //网络连接失败
            if (errorCode == ERROR_HOST_LOOKUP) {
                Toast.makeText(OfflineWebview.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
            }

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each finished page, so the images always match the current history, for
            // example greyed back and forward images on the first page.
            if (webView.canGoBack()) {
                gobackBtn.setBackgroundResource(R.drawable.article_link_goback);
            } else {
                gobackBtn.setBackgroundResource(R.drawable.article_link_nogoback);
            }

            if (webView.canGoForward()) {
                forwordBtn.setBackgroundResource(R.drawable.article_link_goforword);
            } else {
                forwordBtn.setBackgroundResource(R.drawable.article_link_nogoforword);
            }
            super.onPageFinished(view, url);
        }


    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
            // Returning false leaves alert dialogs to the WebView's default handling.
            return false;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The dialog cannot be dismissed without a choice, so the callback is always answered
            // with either a grant or a denial.
            new AlertDialog.Builder(OfflineWebview.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument, false, means the answer is not retained, so the
                            // same origin is asked again next time.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            nowProgress = newProgress;
            // Values below 100 show the bar and set its value; 100 hides it. For example, 40 then
            // 100 shows the bar at 40 and then hides it.
            if (nowProgress == 100) {

                webviewProgress.setVisibility(View.GONE);
            } else {
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
                webviewProgress.setProgress(nowProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }


}
