/*
 * Pairs the photo browser's view and presenter interfaces: the presenter takes actions such as
 * download, share, favorite and count requests, and answers through the view's showPhoto,
 * showCollectBtn and showCommentNum calls.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;

public class PhotoConstract {

    public interface View extends IView{

        /**
         * picList holds the picture urls in the same order as the entity's pics.
         */
        void showPhoto(PhotoEntity photoEntity, ArrayList<String> picList);

        void showCollectBtn(boolean isCollection);

        void showCommentNum(String commentNum);
    }

    public interface Presenter {

        void downPic(String picUrl);

        void savaSharePic(String infoId,String picUrl);

        void requestArticle(String resourceId, String titleId);

        void queryIsCollection(String infoId);

        void collectInfo(InfoBean infoBean);

        void cancleCollection(String infoId);

        /**
         * type is forwarded to the praise request as a decimal string.
         */
        void requestNum(String titleId, String resourceId,int type);
    }
}
