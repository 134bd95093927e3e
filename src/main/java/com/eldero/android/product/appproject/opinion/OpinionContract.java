/*
 * Defines both sides of the feedback screen's presenter and view pair: the requests the activity
 * can make, and the callbacks through which the presenter returns results or errors.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class OpinionContract {
    public interface Presenter{
        void requestRefresh();
        /**
         * sendtime is the createtime of the last loaded entry, used as the paging cursor.
         */
        void requestMore(String sendtime);
        void uploadFeed(String content, String callcontent);
    }

    public interface View extends IView {
        void showRefresh(List<OpinionEntity> result);
        void showMore(List<OpinionEntity> result);
        void showRefreshError();
        void showMoreError();
        void toastSuccessed(String message);
        void toastFailed(String message);
    }
}
