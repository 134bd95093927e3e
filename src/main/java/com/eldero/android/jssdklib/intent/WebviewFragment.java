package com.eldero.android.jssdklib.intent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 标签页中的轻应用网页：带 JS SDK 插件的 Cordova 网页，打开即加载地址
 */
public class WebviewFragment extends Fragment {
    private static final String URL = "URL";
    private static final String TITLE = "TITLE";
    private static final String ISGOBACK = "ISGOBACK";
    private static final String TOP_TYOE = "TOP_TYOE";

    private CordovaWebView cordovaWebView;
    private CordovaInterfaceImpl cordovaInterface;

    /**
     * @param topType "1" 时隐藏顶部栏
     */
    public static WebviewFragment newInstance(String url, String title, String isGoBack, String topType) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putString(ISGOBACK, isGoBack);
        bundle.putString(TOP_TYOE, topType);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jssdk_webview, container, false);
        Bundle args = getArguments();
        // 插件启动的页面，结果回到本页面再交给插件
        cordovaInterface = new CordovaInterfaceImpl(getActivity()) {
            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                setActivityResultCallback(command);
                WebviewFragment.this.startActivityForResult(intent, requestCode);
            }
        };
        SystemWebView webView = view.findViewById(R.id.cordova_webview);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        CordovaPreferences preferences = parser.getPreferences();
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), preferences);
        cordovaInterface.onCordovaInit(cordovaWebView.getPluginManager());
        webView.setDownloadListener(new MyDownLoadListener(getActivity()));

        view.findViewById(R.id.top_rl).setVisibility("1".equals(args.getString(TOP_TYOE)) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.webview_title)).setText(args.getString(TITLE));
        view.findViewById(R.id.top_refresh_iv).setOnClickListener(v -> webView.reload());
        view.findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            if (!"1".equals(args.getString(ISGOBACK)) && webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        });
        cordovaWebView.loadUrl(args.getString(URL));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cordovaInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
    }
}
