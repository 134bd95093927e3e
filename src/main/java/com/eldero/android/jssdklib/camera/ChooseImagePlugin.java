/*
 * Cordova plugin that lets a web page get pictures or a short video from the camera or the album,
 * compresses the pictures, uploads the files and answers the page with the server's paths. execute
 * stores the callback, reads a size limit in KB for the picture actions and moves the UI work to
 * the main thread. The chooser dialogs lead to permission requests and then to a system or
 * selector activity. onActivityResult builds filelist from the returned data, upload checks the
 * network, and uploadImg posts the files and, on success, deletes the files in the upload folder.
 * mCallbackContext, filelist, filesize and the static mTmpFile are shared across these steps, so a
 * new call replaces the previous call's state.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选取图片插件
 */
public class ChooseImagePlugin extends CordovaPlugin {
    // 拍照临时文件
    public static File mTmpFile;
    /**
     * Replaced on every execute call, so a result that arrives for an earlier request is answered
     * through the newest callback.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Rebuilt in onActivityResult for each result and read by uploadImg when the upload is built.
     */
    private ArrayList<File> filelist;
    /**
     * Limit in KB compared with the compressed file length; chooseImage and takingPictures
     * overwrite it from args[0], while chooseVideoAndPic keeps the last value.
     */
    private Double filesize = 500D;//默认500K
    /**
     * These three are kept so onDestroy can dispose the permission subscriptions; each is null
     * until its request has run once.
     */
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private Disposable tvDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JLog.vTag("fhj", action);
        this.mCallbackContext = callbackContext;
//        若媒体资源组件未被开启，则提示
        if (!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            // true is returned, so Cordova treats the action as handled, and nothing is sent to
            // the callback.
            return true;
        }
//        选取图片
        if ("chooseImage".equals(action)) {
            // getDouble throws JSONException when args has no number at index 0, and execute
            // passes that up to Cordova.
            filesize = args.getDouble(0);
            // Cordova does not call execute on the UI thread, so dialogs and activity launches are
            // posted there.
            cordova.getActivity().runOnUiThread(this::chooseImage);
            return true;
        }
//            选择视频和图片
        if ("chooseVideoAndPic".equals(action)) {
            cordova.getActivity().runOnUiThread(this::chooseVideoAndPic);
            return true;
        }
//        拍照
        if ("takingPictures".equals(action)) {
            filesize = args.getDouble(0);
            cordova.getActivity().runOnUiThread(this::takingPicture);
            return true;
        }
        // Returning false makes Cordova report the action as invalid.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (tvDisposable != null) {
            tvDisposable.dispose();
        }
    }

    /**
     * 拍照
     */
    private void takingPicture() {
        // RxPermissions emits true only when every requested permission is granted; one refusal
        // gives false and an error to the page.
        tpDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {//允许权限
                intentCamera();// 跳转到系统照相机
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                mCallbackContext.error("您已拒绝权限，无法使用拍照组件");
            }
        });
    }

    /**
     * 从相册选择
     */
    private void chooseAlbum() {
        // Only storage permission is asked before the selector opens.
        caDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {//允许权限
                        intentSelectImg();// 跳转到相册选择图片
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                        mCallbackContext.error("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    /**
     * 拍摄（视频)
     */
    private void takeVideo() {
        // Only camera permission is asked; the recorded video comes back as a Uri in
        // onActivityResult.
        tvDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {//允许权限
                intentVideo();// 跳转到拍摄视频
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                mCallbackContext.error("您已拒绝权限，无法使用拍摄组件");
            }
        });
    }

    /**
     * 选取图片
     */
    private void chooseImage() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, which) -> {
                    // which is the index of the tapped item in the array above: 0 is the photo, 1
                    // is the album.
                    switch (which) {
                        case 0:
                            takingPicture();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                        default:
                            break;
                    }
                }).create().show();
    }

    /**
     * 选择视频/图片
     */
    private void chooseVideoAndPic() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setItemClickListener((item, which) -> {
                    // Indices follow the three items: 0 records video, 1 takes a photo, 2 opens
                    // the album.
                    switch (which) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                        case 2:
                            chooseAlbum();
                            break;
                        default:
                            break;
                    }
                }).create().show();
    }

    /**
     * 跳转到系统照相机
     */
    public void intentCamera() {

        try {
            // If creating the file throws, the static mTmpFile keeps its previous value, and the
            // exists check below decides whether the camera starts.
            mTmpFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            // The camera writes into mTmpFile, and onActivityResult reads the photo from that same
            // field under CAPTURE_CODE.
            cordova.startActivityForResult(this, IntentUtils.getCameraIntent(mTmpFile), Constant.CAPTURE_CODE);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 图片多选，最多6张
     */
    public void intentSelectImg() {
        Intent i = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // Sent as max_select_count to MultiImageSelectorActivity; the chosen paths come back under
        // select_result.
        int max = 6;
        i.putExtra("max_select_count", max);
        cordova.startActivityForResult(this, i, Constant.IMAGE_CODE);
    }

    /**
     * 视频录制
     */
    public void intentVideo() {

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);   //定义Action
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); //MediaStore.EXTRA_VIDEO_QUALITY：视频质量，1：高质量；0：低质量
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);  //MediaStore.EXTRA_SIZE_LIMIT：指定视频最大允许的尺寸
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);   //MediaStore.EXTRA_DURATION_LIMIT：指定视频最长时长（秒）

        // The result arrives in onActivityResult under TAKE_VIDEO_CODE.
        cordova.startActivityForResult(this, intent, Constant.TAKE_VIDEO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, is answered as a cancel through
        // success, not error.
        if (resultCode == Activity.RESULT_OK) {
            //用户上传图片
            if (requestCode == Constant.IMAGE_CODE) {
                // The selector returns the chosen paths under select_result.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                filelist = new ArrayList<File>();
                for (String path : pathList) {
                    try {
                        File oldfile = new File(path);
                        // Decoded with bounds 480 and 800; it is this bitmap, not the copied
                        // original, that ends up in the new file.
                        Bitmap compressbitmap = BitmapUtils.getBitmap(path, 480, 800);
                        // the picture's place among the copies keeps those of one second apart
                        String timestamp = AudioTimeUtils.getTimestamp() + "-" + filelist.size();
                        // The new name is that plus the old extension. "a.png" becomes
                        // "<timestamp>-0.png". A name without a dot keeps its whole name as the
                        // extension, because lastIndexOf gives -1.
                        String newpath = Constant.JSSDK_UPLOADFOLDER + timestamp + "." + oldfile.getName().substring(oldfile.getName().lastIndexOf(".") + 1);
                        // The copy makes the new path exist; the stream below truncates it and
                        // writes the JPEG in its place, so a png name can hold JPEG data.
                        boolean isSuccess = com.eldero.android.complat.utils.FileUtils.copyFile(oldfile.getAbsolutePath(), newpath);
                        // A failed copy drops that image from filelist without notice, and an
                        // exception skips only the current image.
                        if (isSuccess) {
                            File newfile = new File(newpath);
                            FileOutputStream fos = new FileOutputStream(newfile);
                            compressbitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                            // A second pass at quality 30 runs only when the quality-40 file
                            // exceeds filesize. For example, 600 KB against a 500 KB limit
                            // triggers it. It rewrites the file rather than adding to it.
                            if (com.eldero.android.complat.utils.FileUtils.getFileLength(newfile) / 1024L > filesize) {
                                // The first stream is closed before a new one truncates the file
                                // for the smaller rewrite.
                                fos.close();
                                fos = new FileOutputStream(newfile);
                                compressbitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                            }
                            // Only files that were copied are added, in selection order, which
                            // later fixes their picfile keys.
                            filelist.add(newfile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // upload runs even when filelist is empty, for example when every copy failed.
                upload();
            } else if (requestCode == Constant.CAPTURE_CODE) { //用户选择拍摄照片后处理
                // The photo is compressed in place, overwriting the camera's full-size file at the
                // same path.
                if (mTmpFile != null) {
                    filelist = new ArrayList<File>();
                    try {
                        Bitmap bitmap = BitmapUtils.getBitmap(mTmpFile.getAbsolutePath(), 480, 800);
                        FileOutputStream fos = new FileOutputStream(mTmpFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                        if (com.eldero.android.complat.utils.FileUtils.getFileLength(mTmpFile) / 1024L > filesize) {
                            fos.close();
                            fos = new FileOutputStream(mTmpFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The file is added and uploaded even when compression threw.
                    filelist.add(mTmpFile);
                    upload();
                }
            } else if (requestCode == Constant.TAKE_VIDEO_CODE) { //视频拍摄
                filelist = new ArrayList<File>();
                // With no Uri in the result nothing is uploaded and the callback gets no answer.
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    // The Uri is turned into a File so uploadImg can send it by name; its mp4 or
                    // 3gp ending marks it as a video there.
                    File videoFile = com.eldero.android.complat.utils.FileUtils.getFileFromUri(cordova.getActivity(), videoUri);
                    filelist.add(videoFile);
                    upload();
                }
            }
        } else {
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("result", "cancel");
                errorObject.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A cancel is reported through success with result "cancel", so the page must check
            // the result field.
            mCallbackContext.success(errorObject);
        }
    }

    private void upload() {
        String netType = NetworkUtils.getNetworkType();
        // With no network, a toast is shown and the callback gets an error.
        if ("none".equals(netType)) {
            ToastUtils.showShort("网络连接异常！");
            mCallbackContext.error("网络连接异常！");
            return;
        } else {
            uploadImg();
        }
    }

    /**
     * 上传图片或视频
     */
    private void uploadImg() {
        // Same token scheme as the app check: MD5 of the timestamp, a fixed string and
        // Constant.UUID, with the timestamp sent as uniquecode.
        long millis = System.currentTimeMillis();
        String md5String = EncryptUtils.encryptMD5ToString(millis + "318qwe" + Constant.UUID);
        Map<String, File> files = new HashMap<>();
        // The null check lets the loop run when no result has filled filelist yet.
        for (int i = 0; filelist != null && i < filelist.size(); i++) {
            String sname = filelist.get(i).getName().toLowerCase();
            // Matched on the name ending only, so a second video would replace the first under
            // videofile and at most one video is sent.
            if (sname.endsWith("mp4") || sname.endsWith("3gp")) {//视频
                files.put("videofile", filelist.get(i));
            } else {
                // Pictures are keyed by their index in filelist, so with a video at index 0 the
                // next picture becomes picfile1 and no picfile exists; three photos give picfile,
                // picfile1 and picfile2.
                if (i == 0) {
                    files.put("picfile", filelist.get(i));
                } else {
                    files.put("picfile" + i, filelist.get(i));
                }
            }
        }

        HttpUtils.upload(Constant.JSSDK_FILEUP)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(millis))
                .addParam("tokenuuid", md5String)
                .addFiles(files)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty response only shows a toast; the callback is not answered.
                        if(StringUtils.isEmpty(s)){
                            ToastUtils.showShort("图片保存到云端失败！");
                        }else {
                            try {
                                JSONObject json = new JSONObject(s);
                                String result = json.optString("result", "false");
                                String picjson = json.optString("picjsonArray", "");
                                String videojson = json.optString("videojson", "");
                                // Result "true" answers with the paths and "false" with an error;
                                // any other value does nothing.
                                if ("true".equals(result)) {//成功
                                    // picjsonArray is a JSON string that the helper turns into an
                                    // array; videoPath stays a string and audioPath is always
                                    // empty.
                                    JSONArray pathArray = ElderoJSSDKUtil.jsontojsonarray(picjson);
                                    // Local files are removed only after a successful upload, and
                                    // before the page receives the paths.
                                    deleteFile();
                                    JSONObject resultObject = new JSONObject();
                                    resultObject.put("result", "true");
                                    resultObject.put("picPath",pathArray);
                                    resultObject.put("videoPath",videojson);
                                    resultObject.put("audioPath","");
                                    mCallbackContext.success(resultObject);
                                } else if ("false".equals(result)) {
                                    ToastUtils.showShort("图片保存到云端失败！");
                                    mCallbackContext.error("图片保存到云端失败！");
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged; the page gets no answer.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorno, String strmsg) {
                        ToastUtils.showShort("图片保存到云端失败！" + strmsg);
                        // The server's message is appended to both the toast and the error sent to
                        // the page.
                        mCallbackContext.error("图片保存到云端失败！" + strmsg);
                    }
                });
    }

    private void deleteFile() {
        // Every file in the upload folder is deleted, not only the ones in filelist.
        File appfile = new File(Constant.JSSDK_UPLOADFOLDER);
        File[] files = appfile.listFiles();
        // listFiles returns null when the folder does not exist or is not a directory, so nothing
        // is deleted then.
        if (files == null || files.length == 0) return;
        for (File file : files) {
            // Each file is first renamed to its path plus the current millis; when the rename
            // fails the file is kept.
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            if (file.renameTo(to)) {
                to.delete();
            }
        }
    }
}
