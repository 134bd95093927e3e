/*
 * Drives the message screen: it loads cached messages, fetches fresh ones and requests further
 * pages, passing results to the MessageContract.View. MessageParser parses each network reply.
 * Both refresh and more save the first entity's flag in the "message" preference, which
 * MessageModel sends as flag on the next request. Only refresh writes to the database, replacing
 * each returned resource's cached rows. Every subscription is bound to the activity's DESTROY
 * event, and each callback checks getView() before touching the view.
 */
package com.eldero.android.product.component.message;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.View, ActivityEvent> implements MessageContract.Presenter {

    private MessageModel mMessageModel;

    public MessagePresenter() {
        mMessageModel = new MessageModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryInfoList() {
        mMessageModel.queryInfoList()
                .compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(beanList -> {
                    // Empty cache results are ignored, which leaves the screen to the network
                    // refresh.
                    if (beanList != null && beanList.size() > 0 && getView() != null) {
                        getView().showRefreshList(beanList);
                    }
                });
    }

    @Override
    public void requestRefresh() {
        // An empty sendtime with type "1" requests the first page.
        mMessageModel.requestInfoList("", "1")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        List<InfoListEntity> infoListEntities = new MessageParser().parserInfo(data);
                        if (!infoListEntities.isEmpty()) {
                            // The flag is saved before the items are handled, so the next request
                            // carries the newest value.
                            SPUtils.init().put("message", infoListEntities.get(0).getFlag());
                        }
                        List<InfoBean> newInfoAllList = new ArrayList<>();
                        for (InfoListEntity infoListEntity : infoListEntities) {
                            List<InfoBean> newinfoList = infoListEntity.getInfo();
                            newInfoAllList.addAll(newinfoList);
                            // Resources that return no items leave their cached rows untouched.
                            if (newinfoList.size() > 0) {
                                // replace this resource's cached messages with the fresh ones
                                DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.Mark.eq("m"),
                                        InfoBeanDao.Properties.ResourceId.eq(newinfoList.get(0).getResourceId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                // The insert runs after the delete, so a refresh that returns two
                                // items for resource "7" leaves exactly those two "m" rows for "7"
                                // in the cache.
                                DbUtils.getInstance().info().insertInTx(newinfoList);
                            }
                        }
                        // A reply that parses to no items at all is reported as a refresh error,
                        // which shows the empty placeholder only if the adapter is still empty.
                        if (newInfoAllList.size() > 0) {
                            if (getView() != null) {
                                getView().showRefreshList(newInfoAllList);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showRefreshError();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
    }

    @Override
    public void requestMore(String sendtime) {
        // Type "2" with the last row's sendtime asks for the next page.
        mMessageModel.requestInfoList(sendtime, "2")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        List<InfoListEntity> infoListEntities = new MessageParser().parserInfo(data);
                        if (!infoListEntities.isEmpty()) {
                            SPUtils.init().put("message", infoListEntities.get(0).getFlag());
                        }
                        List<InfoBean> newInfoAllList = new ArrayList<>();
                        for (InfoListEntity infoListEntity : infoListEntities) {
                            List<InfoBean> newinfoList = infoListEntity.getInfo();
                            newInfoAllList.addAll(newinfoList);
                        }
                        // Unlike refresh, an empty page is still passed on, so the list's
                        // load-more state is closed, and nothing is cached.
                        if(getView() != null){
                            getView().showMoreInfoList(newInfoAllList);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getView() != null) {
                            getView().showMoreError();
                        }
                    }
                });
    }
}
