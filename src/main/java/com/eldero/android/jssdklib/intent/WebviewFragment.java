/*
 * Reuses WebviewCountFragment unchanged except that getAppSecret loads loadUrl straight into the
 * inherited webView. newInstance builds a parent instance only to borrow its argument bundle for
 * this subclass.
 */
package com.eldero.android.jssdklib.intent;

/**
 * 标签页中的轻应用网页：与 WebviewCountFragment 同样带 JS SDK 插件、出错页、附件下载与 /back，
 * 但不做应用校验和统计，打开即加载地址
 */
public class WebviewFragment extends WebviewCountFragment {

    /**
     * @param topType "1" 时隐藏顶部栏
     */
    public static WebviewFragment newInstance(String url, String title, String isGoBack, String topType) {
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(WebviewCountFragment.newInstance(url, title, isGoBack, topType).getArguments());
        return fragment;
    }

    @Override
    protected void getAppSecret() {
        webView.loadUrl(loadUrl);
    }
}
