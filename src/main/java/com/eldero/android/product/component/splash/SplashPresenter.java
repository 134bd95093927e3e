/*
 * Connects the splash view to SplashModel: it shows the cached image, asks the server for the
 * current splash, and saves the cached image to the gallery when asked. The server's flag decides
 * whether the cached image is stale; when it changes, the new flag is stored and the first picture
 * is downloaded into the file named by that flag, and the view then receives the new path. Every
 * view call is guarded by a null check on getView, and both network calls are tied to the
 * activity's DESTROY event.
 */
package com.eldero.android.product.component.splash;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

class SplashPresenter extends BasePresenter<SplashContract.View, ActivityEvent> implements SplashContract.Presenter {

    private SplashModel mSplashModel;

    public SplashPresenter() {
        mSplashModel = new SplashModel();
    }

    @Override
    public void getLocalPic() {
        if (getView() != null) {
            getView().showLocalPic(mSplashModel.getLocalPic());
        }
    }

    @Override
    public void requestSplash() {
        // Defaults to "-1" when nothing is stored, so a first launch sends "-1" and any flag the
        // server returns counts as new.
        String flag = SPUtils.init().getString("splash_flag", "-1");
        mSplashModel.requestSplash()
                .addParam("flag", flag)
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        SplashEntity splashEntity = gson.fromJson(result, SplashEntity.class);
                        if(splashEntity == null){
                            return;
                        }

                        if(splashEntity.getLogintype()!=null){
                            SPUtils.init().put("login_type",splashEntity.getLogintype());
                        }

                        // Example: stored "3", server "4" stores "4", removes any old splash4.jpg
                        // and downloads into splash4.jpg; if the server returns "3" again, the
                        // image is downloaded only if splash3.jpg is missing.
                        if (splashEntity.getFlag() != null && !splashEntity.getFlag().equals(flag)) {
                            // The flag must be saved before downloadSplashImg, which reads it back
                            // to name the file.
                            SPUtils.init().put("splash_flag", splashEntity.getFlag());
                            FileUtils.deleteFile(mSplashModel.localpic + "splash" + splashEntity.getFlag() + ".jpg");
                            if(splashEntity.getPics()!=null&&splashEntity.getPics().size()>0){
                                downloadSplashImg(splashEntity.getPics().get(0).getPic());
                            }else {
                                if(getView()!=null){
                                    // A new flag without pictures passes null, which showLocalPic
                                    // ignores, so the current background stays in place.
                                    getView().showLocalPic(null);
                                }
                            }
                        } else {
                            String localpic = mSplashModel.getLocalPic();
                            if ((localpic == null || "".equals(localpic))
                                    && splashEntity.getPics()!=null&&splashEntity.getPics().size()>0){
                                downloadSplashImg(splashEntity.getPics().get(0).getPic());
                            }
                        }
                        // The caption and link are shown whenever pictures exist, even while the
                        // new image is still downloading.
                        if( splashEntity.getPics()!=null&&splashEntity.getPics().size()>0&&getView()!=null){
                            getView().showSplash(splashEntity);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }
                });
    }

    @Override
    public void downloadPic() {
        // copySplashImg returns the copy result, which selects which of the two view messages is
        // shown.
        if (mSplashModel.copySplashImg()) {
            if (getView() != null) {
                getView().downloadSuccess();
            }
        } else {
            if (getView() != null) {
                getView().downloadFailed();
            }
        }
    }


    public void downloadSplashImg(String url) {
        // Reads the flag stored by requestSplash, so the file lands where SplashModel.getLocalPic
        // will look on the next launch.
        String flag = SPUtils.init().getString("splash_flag", "");
        String localpic = mSplashModel.localpic + "splash" + flag + ".jpg";
        HttpUtils.downLoad(url)
                .setDirName(mSplashModel.localpic)
                .setFileName("splash" + flag + ".jpg")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
                    @Override
                    public void onSuccess(File result) {
                        if(getView()!=null){
                            // Shows the downloaded file straight away, without waiting for the
                            // next launch.
                            getView().showLocalPic(result.getPath());
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String message) {

                    }

                    @Override
                    public void onProgress(int progress, long total) {

                    }
                });
    }


}
