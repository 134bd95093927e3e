/*
 * Lets a Cordova page record or pick one video, then uploads it to the JSSDK file endpoint and
 * answers the page through the callback saved by execute. For "chooseVideo", execute shows a
 * two-item bottom sheet on the UI thread. Item 0 asks for camera permission and then opens the
 * camera, and item 1 opens a content chooser. Both activities return through onActivityResult,
 * which resolves the returned URI into the file field and hands off to uploadVideo, which checks
 * connectivity before upload posts the file with a time-based MD5 token. The callback and the file
 * are fields shared across these steps, so a later execute call replaces the callback that an
 * earlier flow answers.
 */
package com.eldero.android.jssdklib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlugin extends CordovaPlugin {
    /**
     * Set on each execute call while the media component is enabled; the permission,
     * activity-result and upload callbacks all answer the page through it.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Holds the subscription from the last camera permission request so onDestroy can dispose it.
     */
    private Disposable mDisposable;
    /**
     * Written only in onActivityResult from the returned URI and read by upload; nothing clears
     * it, so it keeps the last resolved file.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // With the media component flag off, the action is reported to Cordova as handled, but the
        // page only sees a toast and its callback is neither stored nor answered.
        if(!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        this.mCallbackContext = callbackContext;
        if ("chooseVideo".equals(action)) {
            // Shown through runOnUiThread so the dialog is created on the main thread, whichever
            // thread execute runs on.
            this.cordova.getActivity().runOnUiThread(this::chooseVideo);
            return true;
        }
        // Returning false for any other action lets Cordova report it as an invalid action.
        return false;
    }

    /**
     * 插件销毁时释放通过RxPermission未释放的资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //无关联句柄不释放  否则释放占用的资源
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 底部弹出视频选择框
     */
    private void chooseVideo() {
        String[] items = {"拍视频", "选取视频"};
        new JmBottomSheetDialog.Builder(this.cordova.getActivity())
                .addItems(items)
                .setItemClickListener((item, position) -> {
                    // Positions follow the items array: 0 records and 1 picks a stored video; any
                    // other position does nothing.
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            chooseLocalVideo();
                            break;
                        default:
                            break;
                    }

                }).create().show();
    }

    /**
     * 检测权限拍摄视频
     */
    private void takeVideo() {
        // The grant result arrives asynchronously; only a grant opens the camera, and a denial
        // toasts and sends an error to the stored callback.
        mDisposable = new RxPermissions(this.cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(has -> {
                    if (has) {
                        intentVideo();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                        mCallbackContext.error("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    /**
     * 选择本地视频
     */
    private void chooseLocalVideo() {
        //使用Intent.ACTION_GET_CONTENT这个Action
        Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        //设置类型
        videoIntent.setType("video/*");
        Intent wrapperIntent = Intent.createChooser(videoIntent, null);
        // Passing this plugin routes the result back to its onActivityResult with
        // LOCAL_VIDEO_CODE.
        this.cordova.startActivityForResult(this, wrapperIntent, Constant.LOCAL_VIDEO_CODE);
    }

    /**
     * 启动相机拍摄
     */
    private void intentVideo() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        videoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        // EXTRA_DURATION_LIMIT is in seconds, so the camera app is asked to stop recording after
        // 15 seconds.
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        // The result returns to onActivityResult under TAKE_VIDEO_CODE.
        this.cordova.startActivityForResult(this, videoIntent, Constant.TAKE_VIDEO_CODE);
    }

    /**
     * 多媒体返回结果
     *
     * @param requestCode 请求值
     * @param resultCode  返回值
     * @param intent      返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, for either request code, is sent as success with result
        // "cancel", so the page must check that field instead of waiting for the error callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.LOCAL_VIDEO_CODE) {
                // When the returned Intent carries no data URI, file keeps whatever value it had
                // before and uploadVideo still runs.
                Uri uri = intent.getData();
                if (uri != null) {
                    file = FileUtils.getFileFromUri(this.cordova.getActivity(), uri);
                }
                uploadVideo();
            } else if (requestCode == Constant.TAKE_VIDEO_CODE) {
                Uri uri = intent.getData();
                if (uri != null) {
                    file = FileUtils.getFileFromUri(this.cordova.getActivity(), uri);
                }
                uploadVideo();
            }
        } else {
            JSONObject muijsonobject = new JSONObject();
            try {
                muijsonobject.put("result", "cancel");
                muijsonobject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(muijsonobject);
        }
    }

    private void uploadVideo() {
        // When offline a toast is shown and the stored callback gets an error.
        if (NetworkUtils.isConnected()) {
            upload();
        } else {
            // The toast and the callback error both carry the same network-failure message.
            Toast.makeText(this.cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            mCallbackContext.error("网络连接异常！");
        }
    }

    private void upload() {
        long currenttime = System.currentTimeMillis();
        // The token is the MD5 of the millisecond time, a fixed string and the device UUID, and
        // the same time value is sent as uniquecode alongside it.
        String md5 = EncryptUtils.encryptMD5ToString(currenttime + "YOUR_TOKEN_SALT" + Constant.UUID);
        // When no file exists, the flow ends here and the stored callback is not answered.
        if (file == null || !file.exists()) {
            return;
        }
        HttpUtils.upload(Constant.JSSDK_FILEUP)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(currenttime))
                .addParam("tokenuuid", md5)
                .addFile("videofile", file)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        // An empty body only shows a toast; the page gets no callback.
                        if (StringUtils.isEmpty(body)) {
                            ToastUtils.showShort("视频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject jobj = new JSONObject(body);
                            // When the key is absent, result falls back to "false" and takes the
                            // error path; any value other than "true" or "false" answers nothing.
                            String result = jobj.optString("result", "false");
                            String videoJson = jobj.optString("videojson", "");
                            if ("true".equals(result)) {
                                JSONObject muijsonobject = new JSONObject();
                                muijsonobject.put("result", "true");
                                // Uses the same four-key result shape as the voice plugin; only
                                // videoPath is filled, with the server's videojson string.
                                muijsonobject.put("picPath", "");
                                muijsonobject.put("videoPath", videoJson);
                                muijsonobject.put("audioPath", "");

                                mCallbackContext.success(muijsonobject);

                            } else if ("false".equals(result)) {
                                ToastUtils.showShort("视频保存到云端失败！");
                                mCallbackContext.error("视频保存到云端失败！");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, leaving the callback
                            // unanswered.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Any transport failure is reported with the same fixed message,
                        // regardless of code and message.
                        ToastUtils.showShort("视频保存到云端失败！");
                        mCallbackContext.error("视频保存到云端失败！");
                    }
                });
    }
}
