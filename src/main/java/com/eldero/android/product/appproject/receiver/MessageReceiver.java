/*
 * Handles callbacks from the push SDK. When a notification is clicked, it parses the JSON custom
 * content, opens WebviewActivity at its "url" in a new task, then posts a read receipt for its
 * "id" along with the logged-in user's name and a device identifier. Unregister results are
 * rebroadcast on RxBus under the "push" key as true or false, depending on the error code. The
 * show and text-message callbacks only reload the "issetting_pushopen" preference (default true)
 * and store the context, and the tag and register callbacks are empty.
 */
package com.eldero.android.product.appproject.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Context from the latest callback. The click, show and text callbacks write it, but nothing
     * in this class reads it back.
     */
    Context mContext;
    /**
     * Boxed cache of the "issetting_pushopen" preference, reloaded on every show or text callback
     * and unboxed in the following if.
     */
    private Boolean ispushopen;

    //通知的点击事件
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        mContext = context;
        // 0：通知在通知栏被点击
        if (message.getActionType() == 0L) {
            //APP自己处理点击的相关动作
            final String customContentString = message.getCustomContent();
            JLog.v("==" + customContentString);

            try {
                // Malformed custom content throws JSONException here, which skips both the
                // activity start and the receipt. A missing "id" or "url" key only yields an empty
                // string through optString.
                JSONObject customJson = new JSONObject(customContentString);
                final String infoid = customJson.optString("id", "");
                String infotitle = "";
                String url = customJson.optString("url", "");
                Intent tempintent = new Intent();
                tempintent.putExtra(WebviewActivity.URL, url);
                // The title is always sent empty, so the web view gets no title from the
                // notification.
                tempintent.putExtra(WebviewActivity.TITLE, infotitle);
                tempintent.putExtra(WebviewActivity.ISGOBACK, "0");
                tempintent.putExtra(WebviewActivity.TOP_TYOE, "0");
                tempintent.setClass(context, WebviewActivity.class);
                // NEW_TASK is required to start an activity from a receiver context rather than an
                // Activity. CLEAR_TOP removes anything stacked above an existing WebviewActivity.
                tempintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(tempintent);

                requestReceipt(infoid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HardwareIds")
    public void requestReceipt(String infoid) {
        // Uses the IMEI from PhoneUtils when it is non-empty and falls back to the secure
        // ANDROID_ID otherwise. In the IMEI case getPhoneIMEI is called twice.
        String uuid = StringUtils.isEmpty(PhoneUtils.getPhoneIMEI()) ? Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID) : PhoneUtils.getPhoneIMEI();
        UserInfoBean loginBean = new UserModel().getUserInfo();
        // With no logged-in user the method returns before any request is built, so no receipt is
        // recorded for that click.
        if (loginBean == null) {
            return;
        }

        // The form carries fixed client_type "1" and state "1", plus the user name, the device id
        // and the info id from the notification, which may be empty.
        HttpUtils.post("http://portal.example/jmportal/interfaces/info/receipt.do")
                .upForms("client_type", "1")
                .upForms("uname", loginBean.getName())
                .upForms("state", "1")
                .upForms("uuid", uuid)
                .upForms("infoid", infoid)
                .execute(new RequestCallBack<String>() {
                    // Both callbacks are empty, so the result of the receipt request is neither
                    // handled nor retried.
                    @Override
                    public void onSuccess(String bean) {

                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {

                    }
                });
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        // The preference only decides whether the context is stored; the message itself is not
        // used here.
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", true);
        if (ispushopen) {
            mContext = context;
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    /**
     * 接收透传消息的函数
     *
     * @param context 上下文
     * @param message 推送的消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", true);
        if (ispushopen) {
            this.mContext = context;
        }
    }

    /**
     * 反注册的回调函数
     *
     * @param context   上下文
     * @param errorCode 错误码：0成功、非0失败
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // A null context returns early, so no RxBus event is posted at all.
        if (context == null) {
            return;
        }
        JLog.v("===onUnregisterResult===" + errorCode);
        // Error code 0 means the unregister succeeded, so "push" subscribers get true. Any
        // non-zero code sends false.
        if (errorCode == 0) {
            RxBus.getInstace().post("push", true);
        } else {
            RxBus.getInstace().post("push", false);
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }
}
