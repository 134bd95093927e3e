/*
 * Connects the activity to OpinionModel. The model builds each request, the request is executed
 * with the lifecycle and ActivityEvent.DESTROY, and each result becomes one View callback. Refresh
 * and load-more parse the list response for showRefresh or showMore, or report the matching error.
 * Upload reads the server's result flag and message. Every callback checks getView() for null
 * first, because the view may be gone when a response arrives.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionPresenter extends BasePresenter<OpinionContract.View, ActivityEvent> implements OpinionContract.Presenter {

    private OpinionModel mOpinionModel;

    public OpinionPresenter() {
        mOpinionModel = new OpinionModel();
    }

    @Override
    public void requestRefresh() {
        // An empty sendtime with type 1 asks for the first page, which showRefresh uses to replace
        // the adapter data.
        mOpinionModel.requestList("", 1).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ArrayList<OpinionEntity> resultList = mOpinionModel.parserList(result);
                if (getView()!= null) {
                    getView().showRefresh(resultList);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (getView()!= null) {
                    getView().showRefreshError();
                }
            }
        });
    }

    @Override
    public void requestMore(String createTime) {
        // The last shown entry's createtime is sent with type 2 to fetch the next page, which
        // showMore appends.
        mOpinionModel.requestList(createTime, 2).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ArrayList<OpinionEntity> resultList = mOpinionModel.parserList(result);
                if (getView()!= null) {
                    getView().showMore(resultList);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (getView()!= null) {
                    getView().showMoreError();
                }
            }
        });
    }

    @Override
    public void uploadFeed(String content, String callcontent) {
        mOpinionModel.requestUploadfeed(content, callcontent).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message", "");
                    // Success requires the result field to be exactly the string "true"; any other
                    // value calls toastFailed with the server message, which defaults to empty. A
                    // missing result key throws, is only logged, and no view callback is made.
                    if ("true".equals(object.getString("result"))) {
                        if (getView() != null) {
                            getView().toastSuccessed(message);
                        }
                    } else {
                        if (getView() != null) {
                            getView().toastFailed(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (getView() != null) {
                    // On a request-level failure the error text goes to the view, which dismisses
                    // the dialog and shows the text.
                    getView().toastFailed(error);
                }
            }
        });
    }
}
