/*
 * Shows a single article, identified by a resource id, as HTML in a WebView. newInstance puts the
 * id in the arguments, and initView reads it along with the saved text-size choice. The first time
 * the fragment becomes visible, the presenter fetches the article and calls back showArticle or
 * showEmptyView. showArticle creates the WebView, loads the page and applies the text size once
 * loading ends, and its WebViewClient routes every tapped link.
 */
package com.eldero.android.product.component.singleinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.component.article.WebViewInterfaceMethods;
import com.eldero.android.product.config.BaseConfig;

public class SingleInfoFragment extends BaseLazyFragment<SingleInfoPresenter> implements SingleInfoContract.View {


    /**
     * Bundle key under which newInstance stores the resource id and initView reads it back.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;

    @BindView(R.id.nodata_tv)
    TextView nodataTv;

    @BindView(R.id.content_progressbarloading)
    ProgressBar content_progressbar;

    private WebView webView;
    private String resourceId;
    /**
     * CSS values passed to the page's doZoom function after loading; they stay empty until
     * initView maps the saved preference.
     */
    private String font_size = "";
    private String line_height = "";

    /**
     * The id travels in the arguments bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static SingleInfoFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        SingleInfoFragment singleInfoFragment = new SingleInfoFragment();
        singleInfoFragment.setArguments(bundle);
        return singleInfoFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.single_info_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * The article is requested only the first time the user sees the fragment, using the id read
     * in initView; a missing arguments bundle leaves it null.
     */
    @Override
    protected void onFirstUserVisible() {
        presenter.requestArticle(resourceId);
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Both teardown callbacks free the WebView, but only when this fragment is not nested inside
     * another fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getParentFragment()==null){
            destoryWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getParentFragment()==null){
            destoryWebView();
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if(null != bundle){
            resourceId = bundle.getString(RESOURCE_ID,"");
        }
        // The stored position picks a size pair: 0 gives the L values, 1 gives M (also the default
        // when nothing is saved), and 2 gives S. Any other number leaves both strings empty, so
        // doZoom receives empty arguments.
        int pos = SPUtils.init().getInt("font_pos", 1);
        switch (pos) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                break;
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // The WebView is built on the application context and attached here, so it exists only
        // after showArticle has run.
        webView = new WebView(UtilsInit.getApp());
        mLinearLayout.addView(webView);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings webSetting = webView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadsImagesAutomatically(true);
        // JavaScript is needed because the page's zoom and image-click scripts run in it; the
        // content is always loaded fresh from a string.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("js://")) {
                    Uri uri = Uri.parse(url);
                    WebViewInterfaceMethods pictureInterfaceMethods = new WebViewInterfaceMethods(getActivity());
                    pictureInterfaceMethods.getUrl(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
                } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                        || url.endsWith(".rar") || url.endsWith(".zip")) {
                    // Document and archive links first ask for confirmation, then open through an
                    // ACTION_VIEW intent.
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.article_is_download)//设置对话框标题
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            })
                            .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss()).show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // URLs ending in jpg or png are dropped without any action.
                    return true;
                } else {
                    // Any other URL is handed to another app through ACTION_VIEW.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // doZoom is defined in the page head built by SingleInfoModel.getContent and
                // styles its 'zoom' div, so it can be called only after the page has loaded. It
                // replaces the default M font size with the chosen one.
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");

            }
        });
    }

    @Override
    public void setPresenter() {
        presenter = new SingleInfoPresenter();
    }

    @Override
    public void showEmptyView() {
        content_progressbar.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Called by the presenter with the finished HTML page, which is loaded from a string with an
     * empty base URL and UTF-8 encoding.
     */
    @Override
    public void showArticle(String content) {
        content_progressbar.setVisibility(View.GONE);
        initWebView();
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    /**
     * Detaches the WebView from the layout before destroying it; this does nothing if no article
     * was ever shown.
     */
    private void destoryWebView(){
        if(null != webView){
            mLinearLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
