/*
 * Lets JavaScript pick one file and upload it to Constant.JSSDK_UPLOAD. execute stores the
 * callback and posts chooseFile to the UI thread. Once storage permission is granted, a system
 * picker opens; onActivityResult then turns the chosen Uri into the file field and calls
 * uploadFile, which sends it with a time-based token. The stored callback receives the server's
 * JSON, a cancel object or an error, and mDisposable lets onDestroy drop a pending permission
 * request.
 */
package com.eldero.android.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlugin extends CordovaPlugin {

    private Disposable mDisposable;
    private File file;
    protected CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Unlike the other plugin flags, a disabled media flag returns false, so Cordova reports
        // the action as invalid after the toast.
        if (!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return false;
        }
        // Stored because the answer comes back later, from onActivityResult or from the upload
        // callbacks; a new call overwrites it.
        mCallbackContext = callbackContext;
        if ("onSubmit".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chooseFile();
                }
            });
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
     * 选择文件
     */
    private void chooseFile() {
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentSelectFile();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
                        mCallbackContext.error("您已拒绝权限，无法使用上传组件");
                    }
                });
    }
    /**
     * 调用文件管理器
     */
    private void intentSelectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        cordova.startActivityForResult(this, intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (null != uri) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                }
                uploadFile();
            }
        } else {
            // Any result other than OK, such as backing out of the picker, is answered through
            // success with {"result":"cancel","message":...} rather than through error.
            JSONObject o = new JSONObject();
            try {
                o.put("result", "cancel");
                o.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(o);
        }
    }


    /**
     * 上传文件
     */
    private void uploadFile() {
        // The token is the MD5 text of the millisecond time, a fixed string and Constant.UUID
        // joined in that order. The same time is sent as uniquecode, so both values come from one
        // instant.
        long time = System.currentTimeMillis();
        String token = EncryptUtils.encryptMD5ToString(time + "TOKEN_SALT" + Constant.UUID);
        // Nothing is sent when no file was resolved or it no longer exists on disk.
        if (file != null && file.exists()) {
            // Lower-casing first makes the extension check case-insensitive, so PHOTO.JPG passes;
            // any other extension only shows a toast.
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")
                    || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".3gp")
                    || fileName.endsWith(".doc") || fileName.endsWith(".docx")
                    || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
                    || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pdf")) {
                // The multipart request carries udid, uniquecode, tokenuuid and the chosen file
                // under the field name file.
                HttpUtils.upload(Constant.JSSDK_UPLOAD).addParam("udid", Constant.UUID)
                        .addParam("uniquecode", String.valueOf(time))
                        .addParam("tokenuuid", token)
                        .addFile("file", file)
                        .execute(new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // An empty reply only shows a toast, and a reply that is not a
                                // JSON object is only printed; in both cases the callback is not
                                // called.
                                if (StringUtils.isEmpty(result)) {
                                    ToastUtils.showShort("文件保存到云端失败");
                                } else {
                                    try {
                                        JSONObject o = new JSONObject(result);
                                        mCallbackContext.success(o);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                ToastUtils.showShort("文件保存到云端失败！");
                                mCallbackContext.error("文件保存到云端失败！");
                            }
                        });
            } else {
                ToastUtils.showShort("不支持该类型文件上传");
            }
        }
    }
}
