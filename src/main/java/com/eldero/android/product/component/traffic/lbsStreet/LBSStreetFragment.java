/*
 * Shows a Tencent street-view panorama at a given point. newInstance stores latitude and longitude
 * in the arguments bundle, and initView reads them into fields. map_tx2bd then rewrites those
 * fields in place, and only after that is the panorama positioned with the result. Indoor guidance
 * is switched off before the position is set.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.os.Bundle;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.PositionUtil;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

public class LBSStreetFragment extends BaseFragment {


    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    /**
     * Both start at 0 and hold the converted pair after initView.
     */
    double latitude;
    double longitude;
    @BindView(R.id.street_view)
    StreetViewPanoramaView mPanoramaView;

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_street_main;
    }

    public static LBSStreetFragment newInstance(double latitude, double longitude) {
        Bundle args = new Bundle();
        args.putDouble(LATITUDE, latitude);
        args.putDouble(LONGITUDE, longitude);
        LBSStreetFragment fragment = new LBSStreetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            latitude = bundle.getDouble(LATITUDE, 0);
            longitude = bundle.getDouble(LONGITUDE, 0);
        }
        // Must run exactly once, between reading the arguments and setPosition, because each call
        // reads and overwrites the fields and would shift them again. Without arguments it still
        // runs, on 0,0.
        map_tx2bd();
        StreetViewPanorama mPanorama = mPanoramaView.getStreetViewPanorama();// 获取StreetViewPanorama对象
        mPanorama.setIndoorGuidanceEnabled(false);//是否开启室内地图跳转
        mPanorama.setPosition(latitude, longitude);//设置位置

    }

    /**
     *坐标转换
     */
    public  void  map_tx2bd(){
        // Subtracts fixed offsets from longitude and latitude and takes the radius and angle of
        // the shifted point. It nudges those by small sine and cosine terms scaled by
        // PositionUtil.X_PI, then converts back. For input 0,0 the shifted point is x = -0.0065, y
        // = -0.006 before the corrections.
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PositionUtil.X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PositionUtil.X_PI);
        // Both outputs come from z and theta, which were computed from the old values, so the
        // order of these two assignments does not matter.
        longitude = z * Math.cos(theta);
        latitude = z * Math.sin(theta);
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
}
