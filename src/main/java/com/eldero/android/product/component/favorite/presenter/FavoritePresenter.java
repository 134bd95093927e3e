/*
 * Drives the favorites screen from a model that owns the stored items. queryList reads them once
 * and shows either the list or the empty view, while collectInfo and cancleCollection only write
 * through the model and do not refresh the view.
 */
package com.eldero.android.product.component.favorite.presenter;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.infolist.InfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class FavoritePresenter extends BasePresenter<FavoriteContract.View, ActivityEvent> implements FavoriteContract.Presenter {

    private FavoriteModel mFavoriteModel = new FavoriteModel();

    @Override
    @SuppressLint("CheckResult")
    public void queryList() {
        // The subscription is cut at activity destroy, so a late result never reaches a dead view.
        mFavoriteModel.queryInfoList().compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(infoBeans -> {
            // Null and empty results both lead to the empty view.
            if (infoBeans != null && infoBeans.size() > 0) {
                if (getView() != null) {
                    getView().showList(infoBeans);
                }
            } else {
                if (getView() != null) {
                    getView().showEmptyView();
                }
            }
        });
    }

    @Override
    public void collectInfo(InfoBean bean) {
        mFavoriteModel.insertCollection(bean);
    }

    @Override
    public void cancleCollection(String ttileid) {
        mFavoriteModel.deleteCollection(ttileid);
    }
}
