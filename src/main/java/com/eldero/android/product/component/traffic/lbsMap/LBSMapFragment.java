/*
 * Shows driving directions in a WebView from the device's current position to a destination passed
 * in as arguments. initView reads the arguments, prepares the WebView and shows a wait dialog;
 * initData asks for coarse-location permission and, if it is granted, starts a location lookup
 * that reports to the MyHandle handler. The handler stores the fix, or keeps the old values on
 * failure, then posts message 111, whose handling calls showMapView to convert the position and
 * load the directions page. MyWebViewClient closes the dialog when a page finishes and updates the
 * back and forward buttons, which onClick drives.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.PositionUtil;
import com.eldero.android.utils.AMapLocationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

/*百度地图导航Fragment*/

public class LBSMapFragment extends BaseFragment implements OnClickListener {

    public static final String LATITUDE = "LATITUDE" ;//纬度
    public static final String LONGITUDE = "LONGITUDE" ;//经度
    public static final String ADDRESS = "ADDRESS" ;//地址

    @BindView(R.id.webview)
    WebView webView ;
    private ProgressDialog pDialog ;
    /**
     * Destination latitude, longitude and address, as given to newInstance.
     */
    private String lat ,lng ,add ;
    /**
     * Current position from the location lookup, kept as text; it stays empty until a successful
     * fix, and showMapView builds no route while either value is empty.
     */
    private String longitude = "" ;
    private String latitude = "" ;
    private String locationName = "" ;

    //定位
    private AMapLocationUtils mGetLocationUtil ;
    /**
     * Receives location results; location() hands it to AMapLocationUtils, so it must already
     * exist when the permission callback in initData runs.
     */
    private MyHandle myHandle ;

    @BindView(R.id.webview_goback_btn)
    ImageView gobackBtn ;
    @BindView(R.id.webview_forword_btn)
    ImageView forwordBtn ;
    @BindView(R.id.webview_refresh_btn)
    ImageView refreshBtn ;

    public static LBSMapFragment newInstance(String latitude,String longitude,String address) {
        Bundle bundle = new Bundle() ;
        bundle.putString(LATITUDE,latitude) ;
        bundle.putString(LONGITUDE,longitude) ;
        bundle.putString(ADDRESS,address) ;
        LBSMapFragment fragment = new LBSMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_map_activity;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView and stops the location lookup when the view goes, so neither keeps
        // running without its layout.
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (mGetLocationUtil != null) {
            mGetLocationUtil.destroyLocation();
        }
    }

    private void parpareParams() {
        Bundle bundle = getArguments() ;
        if(bundle != null) {
            lat = bundle.getString(LATITUDE) ;
            lng = bundle.getString(LONGITUDE) ;
            add = bundle.getString(ADDRESS) ;
        }
    }


    @Override
    protected void initView() {
        parpareParams();
        initWebView() ;
        pDialog = new ProgressDialog(getActivity()) ;
        pDialog.setMessage("请稍候...");
        pDialog.show();
        myHandle =new MyHandle(this);
        gobackBtn.setOnClickListener(this);
        forwordBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The three named JavaScript interfaces are removed before JavaScript is turned on, so
        // pages loaded later do not see objects under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // Without this client, page loads would not reach onPageFinished here, and the dialog and
        // buttons would never update.
        webView.setWebViewClient(new MyWebViewClient());
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION)
            .compose(bindToLifecycle())
            .subscribe(granted -> {
                if (granted) {
                    location();
                } else {
                    ToastUtils.showShort("定位权限申请失败");
                }
            });
    }

    private void location() {
        mGetLocationUtil =new AMapLocationUtils(myHandle);
        mGetLocationUtil.startLocation();
    }

    private void showMapView() {
        // A failed lookup leaves both strings empty and ends here with a toast. A success always
        // fills them, because a missing value reads back as 0.0 and is stored as "0.0".
        if("".equals(latitude)||"".equals(longitude)){
            ToastUtils.showShort("对不起，系统不能获取到您所在位置的经纬度。");
            return;
        }
        //定位点纠偏，将高德 gcj02 坐标转换为百度 bd09 坐标
        PositionUtil.Gps gps = PositionUtil.gcj02_To_Bd09(Double.valueOf(latitude), Double.valueOf(longitude));//高德的地图 gcj02
        // The origin is the converted current position, named by its geocoded address; the
        // destination uses the argument coordinates and address as given, with no conversion. For
        // example, lat "32.05", lng "118.78" and add "Station" give the part
        // latlng:32.05,118.78|name:Station.
        StringBuilder strb = new StringBuilder();
        strb.append("http://api.map.baidu.com/direction?");
        strb.append("origin=latlng:");
        strb.append(gps.getWgLat() + ",");
        strb.append(gps.getWgLon());
        strb.append("|name:" + locationName);
        strb.append("&destination=latlng:");
        strb.append(lat + ",");
        strb.append(lng);
        strb.append("|name:" + add);
        strb.append("&mode=driving&region=南京&output=html&src=示例科技|示例应用3.0.0");
        // Loading a blank page first clears whatever is shown before the directions request
        // starts.
        webView.loadUrl("about:blank");
        webView.loadUrl(strb.toString());
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including the blank one from showMapView; each time it
            // resets the icons from the WebView's current history.
            pDialog.dismiss();
            if (webView.canGoBack()) {
                gobackBtn.setImageResource(R.drawable.article_link_goback_selector);
            } else {
                gobackBtn.setImageResource(R.drawable.article_link_nogoback);
            }
            if (webView.canGoForward()) {
                forwordBtn.setImageResource(R.drawable.article_link_goforword_selector);
            } else {
                forwordBtn.setImageResource(R.drawable.article_link_nogoforword);
            }
            super.onPageFinished(view, url);
        }

    }

    @Override
    public void onClick(View v) {
        // Back and forward act only when the history allows; refresh always reloads the current
        // page.
        if(v.getId() == R.id.webview_goback_btn) {
            if (webView.canGoBack()) {
                webView.goBack();//返回前一个页面
            }
        } else if (v.getId() == R.id.webview_forword_btn) {
            if (webView.canGoForward()) {
                webView.goForward();//前进到下一个页面
            }
        } else if (v.getId() == R.id.webview_refresh_btn) {
            webView.reload();//刷新当前页面
        }


    }

    private static class MyHandle extends Handler {

        /**
         * A weak reference lets the fragment be collected while messages for it are still queued.
         */
        private WeakReference<LBSMapFragment> mFragment ;

        private MyHandle(LBSMapFragment fragment){
            mFragment =new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that comes after the screen has gone, or its view, is dropped.
            if (mFragment.get() == null || mFragment.get().getView() == null) {
                return;
            }
            // Stopping on every message means the lookup delivers a single result, success or
            // failure, and then ends.
            mFragment.get().mGetLocationUtil.stopLocation();
            switch (msg.what) {
                case AMapLocationUtils.LOCATION_SUCCESS:
                    mFragment.get().pDialog.dismiss();
                    // The position is saved as text because showMapView tests for empty strings
                    // before parsing it.
                    mFragment.get().longitude = String.valueOf(msg.getData().getDouble("longitude"));
                    mFragment.get().latitude = String.valueOf(msg.getData().getDouble("latitude"));
                    mFragment.get().locationName = msg.getData().getString("addrStr");//获取反向地理编码结果
                    // Message 111 goes through this same handler, so the map loads on a later pass
                    // of the main queue rather than inside this case.
                    mFragment.get().myHandle.sendEmptyMessage(111);
                    break;
                case 111:
                    mFragment.get().showMapView();
                    break;
                // On failure the position keeps its old value, normally empty, so the 111 pass
                // ends in showMapView's toast.
                case AMapLocationUtils.LOCATION_FAIL:
                    mFragment.get().pDialog.dismiss();
                    mFragment.get().myHandle.sendEmptyMessage(111);
                    break ;
                default:
                    break;
            }
        }
    }


}
