/*
 * Pairs the presenter and view interfaces of the column info list. The fragments call queryLocal
 * and requestRefresh with a catalog id, and the presenter reports back through the View callbacks
 * for items, columns and banners, or through showRefreshError, which both fragments treat as the
 * end of a refresh.
 */
package com.eldero.android.product.component.columnwithinfo;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class ColumnInfoListContract {

    public interface Presenter {
        void queryLocal(String cataId);

        void requestRefresh(String cataId);
    }

    public interface View extends IView {
        void showLocalList(List<InfoBean> list);

        void showRefreshList(List<InfoBean> list);

        void setColumnList(List<ResourceBean> list);

        void showBannerList(List<InfoBean> list);

        void showLocalBanner(List<InfoBean> list);

        void hideBannerView();

        void showRefreshError();
    }

}
