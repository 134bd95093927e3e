/*
 * Pairs a view that shows info beans or an empty state with a presenter that loads the list and
 * adds or removes a single stored item.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class FavoriteContract {

    public interface View extends IView{

        void showList(List<InfoBean> dataList);

        void showEmptyView();

    }

    public interface Presenter{

        void queryList();

        void collectInfo(InfoBean bean);

        void cancleCollection(String ttileid);

    }
}
