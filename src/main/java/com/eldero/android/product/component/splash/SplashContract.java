package com.eldero.android.product.component.splash;

import com.eldero.android.complat.base.IView;

/**
 * View holds the calls the presenter makes on the activity. Presenter holds the operations the
 * activity asks of the presenter.
 */
public class SplashContract {
    interface View extends IView {
        void showSplash(SplashEntity splashEntity);
        void showLocalPic(String path);
        void downloadSuccess();
        void downloadFailed();
    }

    interface Presenter{
        //获取本地图片
        void getLocalPic();
        //加载闪屏页
        void requestSplash();
        //下载并保存到本地
        void downloadPic();
    }
}
