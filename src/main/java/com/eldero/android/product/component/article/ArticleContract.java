/*
 * Declares the article page as two interfaces, a View with display callbacks and a Presenter with
 * request calls. Only names and arguments are fixed here, and implementations decide how a request
 * leads to a display call.
 */
package com.eldero.android.product.component.article;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseNumBean;

/**
 * 文章详情
 */
public class ArticleContract {

    /**
     * Extending IView means any implementation also carries the base view methods.
     */
    public interface View extends IView {
        void showArticle(ArticleEntity articleEntity, String html);

        void showCollectBtn(boolean isCollection);

        void showCommentNum(String commentNum);

        void showNum(PariseNumBean numBean);

        void setInfoDetail(InfoBean infoBean);

        void showParise();
    }

    public interface Presenter {
        void requestArticle(InfoBean infoBean);

        void queryIsCollection(String infoId);

        void collectInfo(InfoBean infoBean);

        void cancleCollection(String infoId);

        void requestNum(String titleId, String resourceId, int type);

        void requestParise(String titleId, String resourceId, int type);
    }
}
