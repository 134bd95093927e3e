/*
 * Pairs a view that shows a list of light-app beans with a presenter that requests that list for a
 * given user id.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class FavoriteAppContract {

    public interface View extends IView {

        void showCollectionList(List<LightAppBean> dataList);
    }

    public interface Presenter {

        void requestCollectionList(String uid);
    }

}
