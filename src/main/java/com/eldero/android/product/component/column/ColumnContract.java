/*
 * Pairs the view and presenter interfaces for the column screen. The presenter loads, reorders and
 * toggles column entries by channel or category id, and hands the lists back through the view's
 * show methods.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class ColumnContract {

    public interface View extends IView {

        void showColumnList(List<ResourceBean> list);

        /**
         * ColumnPresenter calls this when the isShow filter it was given is set to anything other
         * than "1".
         */
        void noShowColumnList(List<ResourceBean> list);

        void showNodataView();
    }

    public interface Presenter {

        void getAllcolInfo(String channelid, String isShow);

        void updateIsShow(ResourceBean bean,String channelid);

        void updateOrderId(List<ResourceBean> list,String channelid);

        void getColInfo(String cateid, String parid);

        void getFatherColInfo(String cateid);

        void requestAllcolUrl(String channelid, String isShow);

        void requestColUrl(String cateId);

        void requestCardColUrl(String channelid, String cateid, String isShow);

    }

}
