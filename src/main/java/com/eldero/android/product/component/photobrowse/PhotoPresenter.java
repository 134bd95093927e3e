/*
 * Handles the photo browser's actions for its view. It fetches the picture article, parses it with
 * Gson and hands the entity plus its url list to the view. It also reads and changes the favorite
 * state, loads the comment count, and downloads pictures for sharing or saving. Network calls pass
 * the lifecycle and ActivityEvent.DESTROY to execute, which binds them to the activity until its
 * destroy event. Each callback that touches the view first checks getView, since the view can be
 * gone by the time a reply arrives.
 */
package com.eldero.android.product.component.photobrowse;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseModel;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhotoPresenter extends BasePresenter<PhotoConstract.View, ActivityEvent>
        implements PhotoConstract.Presenter {

    private PhotoModel mPhotoModel = new PhotoModel();

    private FavoriteModel mFavoriteModel = new FavoriteModel();

    private PariseModel mPariseModel = new PariseModel();

    @Override
    public void requestArticle(String resourceId, String titleId) {
        mPhotoModel.requestPic(resourceId, titleId)
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = new Gson();
                        // The response body is parsed as a PhotoEntity, and its pics are flattened
                        // to urls in the same order, so index i of the list matches pics[i].
                        PhotoEntity photoEntity = gson.fromJson(data, PhotoEntity.class);
                        ArrayList<String> mData = new ArrayList<>();
                        for (PhotoEntity.PicsBean bean : photoEntity.getPics()) {
                            mData.add(bean.getPicurl());
                        }
                        if (getView() != null) {
                            getView().showPhoto(photoEntity, mData);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            // On failure the view shows its empty state and the server's message
                            // as a toast.
                            getView().showEmptyView();
                            getView().toastMessage(errMsg);
                        }
                    }
                });
    }

    @Override
    public void queryIsCollection(String infoId) {
        if (getView() != null) {
            // isCollection returns its answer directly, so the collect button state is set within
            // this same call.
            getView().showCollectBtn(mFavoriteModel.isCollection(infoId));
        }
    }

    @Override
    public void collectInfo(InfoBean infoBean) {
        // Neither insert nor delete reports back to the view, so the collect button is not redrawn
        // from here.
        mFavoriteModel.insertCollection(infoBean);
    }

    @Override
    public void cancleCollection(String infoId) {
        mFavoriteModel.deleteCollection(infoId);
    }

    @Override
    public void requestNum(String titleId, String resourceId, int type) {
        mPariseModel.requestNums(titleId, resourceId, String.valueOf(type))
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson = new Gson();
                        PariseNumBean pariseNumBean = gson.fromJson(data, PariseNumBean.class);
                        String commentnum = pariseNumBean.getCommentnum();
                        // The count reaches the view only when it is non-empty and not "0". A
                        // reply of "0" or an empty field leaves whatever the view showed before.
                        if (!StringUtils.isEmpty(commentnum) && !"0".equals(commentnum) && getView() != null) {
                            getView().showCommentNum(pariseNumBean.getCommentnum());
                        }
                    }

                    // Failures are dropped, leaving the count display unchanged.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    @Override
    public void savaSharePic(String infoId, String picUrl) {
        // The share image is cached under the name infoId + ".png". An existing file is reused as is
        // and never downloaded again.
        String basePath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
        String filePath = basePath + infoId + ".png";
        if (FileUtils.isFileExists(FileUtils.getFileByPath(filePath))) {
            return;
        }
        // All three callbacks are empty, so the view learns nothing about this download.
        HttpUtils.downLoad(picUrl)
                .setDirName(basePath)
                .setFileName(infoId + ".png")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
                    @Override
                    public void onSuccess(File result) {
                    }

                    @Override
                    public void onProgress(int progress, long total) {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }


    @Override
    public void downPic(String picUrl) {
        // The file name is the current time to the second in the pattern yyyy-MM-dd_HH-mm-ss plus
        // .jpg, so two saves within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        // Pictures go to the Pictures folder of external storage, in a subfolder named after the
        // app package.
        String dirName = Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/";
        String fileName = dateFormat.format(new Date()) + ".jpg";
        // filePath is captured by the callback below for both the scan and the toast.
        String filePath = dirName + fileName;
        HttpUtils.downLoad(picUrl)
                .setDirName(dirName)
                .setFileName(fileName)
                .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
                    @Override
                    public void onSuccess(File result) {
                        try {
                            // From KitKat on, only the saved file is handed to the media scanner.
                            // Older versions get a media-mounted broadcast for the whole external
                            // storage instead, which makes the system rescan all of it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(filePath));
                                intent.setData(uri);
                                UtilsInit.getApp().sendBroadcast(intent);
                            } else {
                                UtilsInit.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                            }
                        } catch (Exception e) {
                            // A failed broadcast is only logged, so the success toast below still
                            // appears.
                            e.printStackTrace();
                        }
                        if (getView() != null) {
                            // The Chinese toast text reports the save path.
                            getView().toastMessage("保存路径为：" + filePath);
                        }
                    }

                    @Override
                    public void onProgress(int progress, long total) {

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            // The failure toast shows a fixed message, not errMsg.
                            getView().toastMessage("保存失败");
                        }
                    }
                });
    }

}
