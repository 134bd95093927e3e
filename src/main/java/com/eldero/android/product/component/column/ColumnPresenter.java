/*
 * Coordinates the column screen by reading cached columns from the local database for display and
 * refreshing that cache from the server. A refresh sends the flag stored in SharedPreferences
 * under "chancates_<channelid>" or "cates_<cateid>", with "-1" when none is stored. When the
 * parsed response carries a different non-null flag, the new flag is saved, every cached row for
 * that id is deleted, and the parsed rows are inserted. Channel refreshes re-read the cache only
 * after such a change, while category refreshes always re-read it. Every subscription ends at the
 * fragment's DESTROY event, and view callbacks are skipped when no view is attached.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class ColumnPresenter extends BasePresenter<ColumnContract.View, FragmentEvent> implements ColumnContract.Presenter {

    private ColumnModel mColumnModel = new ColumnModel();

    @Override
    public void getAllcolInfo(String channelid, final String isShow) {
        mColumnModel.queryChancates(channelid, isShow)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> resourceList) {
                        // An empty result is dropped without notice, so the view keeps what it
                        // already shows, and showNodataView is not called here.
                        if (resourceList != null && resourceList.size() > 0) {
                            // A null, empty or "1" filter goes to showColumnList, and any other
                            // value, such as "0", goes to noShowColumnList.
                            if (isShow == null || "".equals(isShow) || "1".equals(isShow)) {
                                if (getView() != null) {
                                    getView().showColumnList(resourceList);
                                }

                            } else {
                                if (getView() != null) {
                                    getView().noShowColumnList(resourceList);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    @Override
    public void updateIsShow(ResourceBean bean,String channelid) {
        mColumnModel.updateIsShow(bean,channelid);
    }

    @Override
    public void updateOrderId(List<ResourceBean> list,String channelid) {
        mColumnModel.updateOrderId(list,channelid);

    }

    @Override
    public void getColInfo(String cateid, String parid) {
        mColumnModel.queryCates(cateid, parid)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> resourceBeans) {
                        // Unlike getAllcolInfo, this passes an empty list to showColumnList as
                        // well.
                        if (getView() != null) {
                            getView().showColumnList(resourceBeans);
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    @Override
    public void getFatherColInfo(String cateid) {

    }

    @Override
    public void requestAllcolUrl(String channelid, String isShow) {
        // The stored flag is the version the cache holds. It is sent to the server as "flag" and
        // compared below to detect a change.
        String oldflag = SPUtils.init().getString("chancates_" + channelid, "-1");
        mColumnModel.requestChancates()
                .addParam("channelid", channelid)
                .addParam("flag", oldflag)
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        ColumnEntity columnEntity = new ColumnParser().parseCol(result, channelid, true);
                        // "{}" parses to no entity: nothing new
                        String flag = columnEntity == null ? null : columnEntity.getFlag();
                        // For example, with "-1" stored and a response flag of "3", the code saves
                        // "3", replaces the rows and re-reads them. If the response carries "3"
                        // again, nothing happens and the view gets no callback.
                        if (flag != null && !flag.equals(oldflag)) {
                            SPUtils.init().put("chancates_" + channelid, flag);
                            // Rows for this channel are deleted without detaching entity objects
                            // already loaded in the DAO session, and then the freshly parsed list
                            // is inserted.
                            DbUtils.getInstance().resource().queryBuilder().
                                    where(ResourceBeanDao.Properties.Channelid.eq(channelid)).buildDelete().executeDeleteWithoutDetachingEntities();
                            if (columnEntity.getResource() != null)
                                DbUtils.getInstance().resource().insertInTx(columnEntity.getResource());
                            // Re-reads from the cache with the caller's isShow filter, so the view
                            // gets the stored rows ordered by orderid rather than the raw parsed
                            // list.
                            getAllcolInfo(channelid, isShow);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    public void requestColUrl(final String cateid) {
        String oldflag = SPUtils.init().getString("cates_" + cateid, "-1");
        mColumnModel.requestCates(cateid, oldflag)
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        // Parsing with isChannel set to false puts this cateid on every row and
                        // marks every row isShow "0".
                        ColumnEntity columnEntity = new ColumnParser().parseCol(result, cateid, false);
                        String flag = columnEntity == null ? null : columnEntity.getFlag();
                        if (flag != null && !flag.equals(oldflag)) {
                            SPUtils.init().put("cates_" + cateid, flag);
                            DbUtils.getInstance().resource().queryBuilder().
                                    where(ResourceBeanDao.Properties.Cateid.eq(cateid)).buildDelete().executeDeleteWithoutDetachingEntities();
                            if (columnEntity.getResource() != null)
                                DbUtils.getInstance().resource().insertInTx(columnEntity.getResource());
                        }
                        // This runs whether or not the cache changed, and it reads the rows whose
                        // cateid and parid both equal this cateid.
                        getColInfo(cateid, cateid);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    public void requestCardColUrl(String channelid, String cateid, String isShow) {

    }
}
