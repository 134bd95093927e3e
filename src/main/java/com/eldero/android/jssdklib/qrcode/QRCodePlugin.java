/*
 * Exposes a getQRCode action that asks for camera permission and opens CaptureActivity to scan a
 * code. execute keeps the callback in mCallbackContext and posts getQRCode to the UI thread. The
 * permission subscription then either starts the scanner or reports an error. onActivityResult
 * answers through that same stored callback, and the Disposable from the permission request is
 * kept so onDestroy can dispose it.
 */
package com.eldero.android.jssdklib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class QRCodePlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;
    private Disposable mDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the device flag is off, a toast is shown and true is returned, so JavaScript never
        // receives a callback.
        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        // Stored because the answer arrives later in onActivityResult; a second call overwrites
        // it, so only the latest caller is answered.
        mCallbackContext = callbackContext;
        if ("getQRCode".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> getQRCode());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 获取二维码
     */
    private void getQRCode() {
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        intentQRCode();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                        mCallbackContext.error("您已拒绝权限，无法使用二维码组件");
                    }
                });
    }

    /**
     * 调用二维码
     */
    private void intentQRCode() {
        // Passing this plugin makes Cordova deliver the scanner's result to onActivityResult
        // below.
        cordova.startActivityForResult(this, new Intent(cordova.getActivity(), CaptureActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is reported, carrying the SCAN_RESULT extra as the success
        // string.
        if (resultCode == Activity.RESULT_OK) {
            mCallbackContext.success(data.getStringExtra("SCAN_RESULT"));
        }
    }
}
