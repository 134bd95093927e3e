/*
 * Fetches a user's collected light apps through the favorite model and hands them to the view.
 * Each call makes one request tied to the activity lifecycle, so it ends on destroy. The JSON
 * reply is turned into beans by the model's own parser and delivered in a single
 * showCollectionList call, while a failed request only shows a toast.
 */
package com.eldero.android.product.component.favorite.presenter;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAppPresenter extends BasePresenter<FavoriteAppContract.View, ActivityEvent> implements FavoriteAppContract.Presenter {

    @Override
    public void requestCollectionList(final String uid) {
        final FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.requestCollectionList(uid, "1").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    List<LightAppBean> dataList = new ArrayList<>();
                    JSONObject object = new JSONObject(s);
                    // A missing or non-array "resources" key yields an empty list, which is still
                    // passed to the view.
                    JSONArray array = object.optJSONArray("resources");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        dataList.add(favoriteModel.parserApps(array.optJSONObject(i)));
                    }
                    String result = object.optString("result", "false");
                    if (getView() != null){
                        getView().showCollectionList(dataList);
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged; the view gets neither a list nor a message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorno, String strmsg) {
                if (getView() != null){
                    getView().toastMessage(strmsg);
                }
            }
        });
    }
}
