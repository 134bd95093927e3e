/*
 * Opens the ShareSDK OnekeyShare panel with a title, link, text and image sent from JavaScript
 * under the onMenuShare action. execute copies the first argument's fields into the four string
 * fields, which onMenuShare then reads, so they must be set before it runs. No result is ever sent
 * back to the callback.
 */
package com.eldero.android.jssdklib.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends CordovaPlugin {

    private String titleStr = "";
    private String shareUrlStr = "";
    private String contentStr = "";
    private String imageStr = "";


    /**
     * 读取分享参数并弹出一键分享面板
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!Constant.GOT_SHARE_PLUGIN) {
            ToastUtils.showShort("社交分享组件未被开启");
            return true;
        }
        if ("onMenuShare".equals(action)) {
            // Each optString falls back to an empty string when its key is absent, so missing
            // fields reach the panel as empty text.
            JSONObject o = args.optJSONObject(0);
            /*
              分享标题
             */
            titleStr = o.optString("titleStr", "");
            /*
              分享链接
             */
            shareUrlStr = o.optString("shareUrlStr", "");
            /*
              分享内容
             */
            contentStr = o.optString("contentStr", "");
            /*
              分享图片
             */
            imageStr = o.optString("imageStr", "");
            onMenuShare();
            return true;
        }
        return false;
    }

    /**
     * js分享方式
     */
    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(titleStr);
        // The same link is used as both the title link and the share URL below.
        oks.setTitleUrl(shareUrlStr);
        oks.setText(contentStr);
        oks.setImageUrl(imageStr);

        oks.setUrl(shareUrlStr);
        oks.setSilent(false);
        oks.show(cordova.getActivity());

    }
}
