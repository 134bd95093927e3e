/*
 * Cordova plugin that answers "getNetworkType" with the value of NetworkUtils.getNetworkType() as
 * a success result. It is gated by Constant.GOT_DEVICE_PLUGIN like the other device plugins, and
 * other actions return false.
 */
package com.eldero.android.jssdklib.device;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 功能：web获取手机网络类型
 */
public class NetworkTypePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if("getNetworkType".equals(action)){
            getNetworkType(callbackContext);
            return true;
        }

        return false;
    }

    /**
     * 获取网络类型
     */
    private void getNetworkType(CallbackContext callbackContext){
        // Runs on the thread Cordova calls execute on and answers immediately, with no permission
        // request.
        callbackContext.success(NetworkUtils.getNetworkType());
    }

}
