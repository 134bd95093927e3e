/*
 * Cordova plugin for payment; execute returns false for every action, so no payment is started and
 * the callback is never called.
 */
package com.eldero.android.jssdklib.pay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PayPlugin extends CordovaPlugin {

    /**
    * 支付功能未开放，始终返回 false
    *
    * @param action           相应action
    * @param args             参数
    * @param callbackContext  回调
    * @return                 是否调用成功
    */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if ("pay".endsWith(action)) {
            return false;
        }
        // Returning false makes Cordova report the action to JavaScript as invalid.
        return false;
    }


    private void payToBeecloud(String apiId, String apiSecret, String title, String total, String channelType) {
    }
}
