/*
 * Pairs the message screen's view callbacks with the presenter requests: cached queries and
 * refresh answer through showRefreshList or showRefreshError, while requestMore answers through
 * showMoreInfoList or showMoreError.
 */
package com.eldero.android.product.component.message;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class MessageContract {

    public interface View extends IView{

        void showRefreshList(List<InfoBean> infoBeans);

        void showMoreInfoList(List<InfoBean> infoBeans);

        void showRefreshError();

        void showMoreError();
    }

    public interface Presenter{

        void queryInfoList();

        void requestRefresh();

        void requestMore(String sendtime);
    }

}
