/*
 * Cordova plugin that reports the device position, or the distance from it to a target point, to
 * the web page. execute stores the callback, creates a new AMapLocationUtils bound to the shared
 * Handler and records the mode in type and poi. Then, on the UI thread, it asks for coarse
 * location permission and starts locating. The Handler receives success or failure messages, stops
 * locating and answers the stored callback. The answer is either a JSON object of coordinates and
 * address fields or a formatted distance string. Because these values are fields, a second call
 * before the first answer replaces them, and only the latest caller is answered.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.AMapLocationUtils;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：web获取地理位置
 */
public class GetLocationPlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;
    /**
     * Gives at least one integer digit and exactly two decimals, e.g. 12.3456 becomes "12.35".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private AMapLocationUtils getLocationUtil;
    private String type,poi;
    private Disposable mDisposable;


    /**
     * The no-argument constructor binds the Handler to the looper of the thread that creates the
     * plugin, and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AMapLocationUtils.LOCATION_SUCCESS:
                    // Locating stops at the first result, so each request gets a single answer.
                    getLocationUtil.stopLocation();

                    Bundle bundle = msg.getData();
                    JSONObject jsonObject = new JSONObject();

                    try {
                        // Missing bundle keys fall back to 0 or an empty string, so the page
                        // always receives all five fields.
                        jsonObject.put("latitude", bundle.getDouble("latitude",0));
                        jsonObject.put("longitude", bundle.getDouble("longitude",0));
                        jsonObject.put("detailAddress",bundle.getString("addrStr",""));
                        jsonObject.put("cityName", bundle.getString("city",""));
                        jsonObject.put("region", bundle.getString("district",""));

                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        // "0" is set by getLocation; for getDistance the JSON object built above
                        // is not sent.
                        if ("0".equals(type)) {
                            mCallbackContext.sendPluginResult(pluginResult);
                        } else {
                            double selfLatitude = bundle.getDouble("latitude",0);
                            double selfLongitude = bundle.getDouble("longitude",0);

                            // poi must be "lat,lng". "31.23,121.47" parses to two doubles.
                            // "31.23," splits to one element and hits ArrayIndexOutOfBounds, and
                            // "a,b" throws NumberFormatException; both, and a poi with no comma,
                            // give the same error.
                            if(poi.contains(",")){
                                String[] poiArr = poi.split(",");
                                try {
                                    double targetLatitude = Double.parseDouble(poiArr[0]);
                                    double targetLongitude = Double.parseDouble(poiArr[1]);
                                    double distance = getLocationUtil.compusedistance(targetLatitude, targetLongitude, selfLatitude, selfLongitude);
                                    // The value from compusedistance is formatted to two decimals
                                    // and "km" is appended, e.g. 3.456 gives "3.46km".
                                    mCallbackContext.success(df.format(distance) + "km");
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    mCallbackContext.error("目标经纬度有误");
                                }
                            }else {
                                mCallbackContext.error("目标经纬度有误");
                            }

                        }
                    } catch (JSONException e) {
                        // A JSON failure is only printed, so the callback then gets no answer.
                        e.printStackTrace();
                    }

                    break;
                case AMapLocationUtils.LOCATION_FAIL:
                    getLocationUtil.stopLocation();
                    mCallbackContext.error("定位超时");
                    break;
            }
        }
    };

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        // Each call overwrites the callback, the locator, type and poi used later by the Handler.
        this.mCallbackContext = callbackContext;
        getLocationUtil = new AMapLocationUtils(handler);
        if ("getLocation".equals(action)) {
            type = "0";
            poi = "";
            // The permission request and the start of locating run on the UI thread.
            cordova.getActivity().runOnUiThread(this::getLocation);
        } else if ("getDistance".equals(action)) {
            type = "1";
            poi = args.getString(0);
            cordova.getActivity().runOnUiThread(this::getLocation);
        }

        // true is returned for every action, so an unrecognised action is neither rejected nor
        // answered.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void getLocation() {

        // The permission result arrives asynchronously. If granted, locating starts and the answer
        // comes later through the Handler. If refused, the caller gets an error at once.
        mDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        getLocationUtil.startLocation();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                        mCallbackContext.error("您已拒绝权限，无法使用定位组件");
                    }
                });
    }
}
