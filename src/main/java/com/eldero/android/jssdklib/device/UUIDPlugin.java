/*
 * Cordova plugin that answers "getUUID" with the value of PhoneUtils.getPhoneIMEI(), once
 * READ_PHONE_STATE permission is granted. execute moves the request to the UI thread, where
 * RxPermissions asks for the permission and the result decides between success and error. The
 * subscription is kept in mDisposable so that onDestroy can dispose it.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;

import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 功能：web获取手机唯一码
 */
public class UUIDPlugin extends CordovaPlugin {
    private Disposable mDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if("getUUID".equals(action)){
            // The callback is captured by the lambda rather than stored in a field, so overlapping
            // calls are each answered on their own callback. mDisposable still holds only the
            // latest subscription.
            cordova.getActivity().runOnUiThread(() -> getPhoneIMEI(callbackContext));
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending permission result from reaching a callback after the plugin is
        // destroyed.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    /**
     * 获取手机设备的IEMI
     */
    private void getPhoneIMEI(CallbackContext callbackContext){
        mDisposable =new RxPermissions(cordova.getActivity()).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> {
                    // Granted sends the PhoneUtils value as success. Refused shows a toast and
                    // sends the same text as an error.
                    if(aBoolean){
                        callbackContext.success(PhoneUtils.getPhoneIMEI());
                    }else {
                        ToastUtils.showShort("您已拒绝权限，无法使用该组件");
                        callbackContext.error("您已拒绝权限，无法使用该组件");
                    }
                });
    }

}
