/*
 * Cordova plugin that lets a web page open the dialer, the SMS composer or a mail app, using the
 * first argument as the number or address. When Constant.GOT_DEVICE_PLUGIN is off, every action
 * only shows a toast and returns true, so the call counts as handled but no callback is sent.
 */
package com.eldero.android.jssdklib.communication;

import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：web拨打电话
 */
public class CommunicationPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if ("callPhone".endsWith(action)) {
            // None of these branches calls callbackContext, so the page never receives a success
            // or error result for them.
            oncallPhone(args.getString(0));
            return true;
        }

        if("sendMessage".endsWith(action)){
            onsendMessage(args.getString(0));
            return true;
        }

        if("sendEmail".endsWith(action)){
            onsendEmail(args.getString(0));
            return true;
        }

        // Returning false makes Cordova report the action to the page as invalid.
        return false;
    }

    /**
     * 拨打电话
     */
    private void oncallPhone(String phoneNumber) {
        cordova.getActivity().startActivity(IntentUtils.getDialIntent(phoneNumber));
    }

    /**
     * 发送短信
     */
    private void onsendMessage(String phoneNumber) {
        cordova.getActivity().startActivity(IntentUtils.getSendSmsIntent(phoneNumber));
    }

    /**
     * 发送邮件
     */
    private void onsendEmail(String tos) {
        // Only the mail launch is guarded: if no installed app handles the intent, startActivity
        // throws and a toast is shown instead of the activity crashing.
        try {
            cordova.getActivity().startActivity(IntentUtils.getSendMailIntent(tos));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(),"尚未找到邮件应用！",Toast.LENGTH_SHORT).show();
        }

    }

}
