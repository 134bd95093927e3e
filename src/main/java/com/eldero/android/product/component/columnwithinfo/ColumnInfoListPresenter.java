/*
 * Feeds a column-with-info list screen from two sources. queryLocal reads cached resource slots
 * and their items from the local database. requestRefresh fetches the slots from the server,
 * rewrites the stored slots when the category flag changed, then fetches the banner and list items
 * and replaces their stored rows. Both paths hand the slot list to the view first, then build the
 * banner from the first slot's banner id, and build a flat list in which each slot is followed by
 * its own items. Every subscription is bound to the fragment's DESTROY event, and every view call
 * is null-checked because the view may be detached when a result arrives.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ColumnEntity;
import com.eldero.android.product.component.column.ColumnModel;
import com.eldero.android.product.component.column.ColumnParser;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;
import com.eldero.android.product.component.infolist.InfoListModel;
import com.eldero.android.product.component.infolist.InfoListParser;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 带资源位的 具体资源位里的列表交互层
 */
public class ColumnInfoListPresenter extends BasePresenter<ColumnInfoListContract.View, FragmentEvent> implements ColumnInfoListContract.Presenter {

    /**
     * Created once in the constructor and shared by the local and network paths: one model serves
     * slots, the other serves item lists.
     */
    private ColumnModel mColumnModel;
    private InfoListModel mInfoListModel;

    public ColumnInfoListPresenter() {
        mColumnModel = new ColumnModel();
        mInfoListModel = new InfoListModel();
    }

    /**
     * 查询本地数据不请求接口 历史缓存
     *
     * @param cateId cateId
     */
    @Override
    public void queryLocal(String cateId) {
        // Binding to DESTROY disposes the query when the fragment goes away, so a late result does
        // not reach a dead view.
        mColumnModel.queryCates(cateId, cateId)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> resourceBeanList) {
                        // The view may already be detached; the banner and list queries below
                        // still run in that case.
                        if (getView() != null) {
                            getView().setColumnList(resourceBeanList);
                        }
                        // 查询完资源位去查询banner资源
                        queryBannerList(resourceBeanList);
                        // The banner and list queries are independent and work from the same slot
                        // list, so their results can reach the view in either order.
                        queryInfoList(resourceBeanList);
                    }

                    // A failed local query is ignored, and the screen keeps what it shows until a
                    // refresh.
                    @Override
                    public void onFail(ApiException error) {

                    }
                });
    }

    /**
     * 查询本地banner数据
     *
     * @param resourceBeanList resourceBeanList
     */
    @SuppressLint("CheckResult")
    private void queryBannerList(List<ResourceBean> resourceBeanList) {
        // An empty slot list leaves the banner neither hidden nor shown. Only the first slot's
        // banner id decides the banner.
        if (resourceBeanList.size() > 0) {
            String bannerId = resourceBeanList.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerId)) {
                if (getView() != null) {
                    getView().hideBannerView();
                }
            } else {
                mInfoListModel.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT)
                        .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(localInfoList -> {
                            if (getView() != null) {
                                getView().showLocalBanner(localInfoList);
                            }
                        });
            }
        }
    }

    /**
     * 查询本地资源列表
     *
     * @param resourceBeanList resourceBeanList
     */
    @SuppressLint("CheckResult")
    private void queryInfoList(List<ResourceBean> resourceBeanList) {
        // Joins the slot ids with commas and no trailing comma. For example, ids a, b, c give
        // "a,b,c", and an empty slot list gives "".
        StringBuilder resourceids = new StringBuilder();
        for (int i = 0; i < resourceBeanList.size(); i++) {
            ResourceBean bean = resourceBeanList.get(i);
            if (i == resourceBeanList.size() - 1) {
                resourceids.append(bean.getResourceId()); // ids
            } else {
                resourceids.append(bean.getResourceId()); // ids
                resourceids.append(",");
            }
        }
        // 根据ids查询本地资源列表
        mInfoListModel.queryInfoListByIds(resourceids.toString())
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(localInfos -> {
                    // A null or empty result reaches the view as nothing at all, so whatever the
                    // view already shows stays.
                    if (localInfos != null && localInfos.size() > 0) {
                        List<InfoBean> infoBeans = new ArrayList<>();
                        // Flattens into display order. Each slot becomes a header InfoBean
                        // carrying its id, name, time and show type, followed by every cached item
                        // with that resource id. For example, slots A, B with cached items a1, b1,
                        // a2 give A, a1, a2, B, b1. Items whose id matches no slot are dropped,
                        // and a slot with no items still gets its header.
                        for (ResourceBean bean : resourceBeanList) {
                            String resourceId = bean.getResourceId();
                            InfoBean resInfo = new InfoBean();
                            resInfo.setResourceId(bean.getResourceId());
                            resInfo.setResName(bean.getResourceName());
                            resInfo.setTime(bean.getTime());
                            resInfo.setInfoType(bean.getShowtype()); // 赋值资源位类型

                            infoBeans.add(resInfo);
                            for (InfoBean infoBean : localInfos) {
                                if (infoBean.getResourceId().equals(resourceId)) {
                                    infoBeans.add(infoBean);
                                }
                            }
                        }
                        if (getView() != null) {
                            getView().showLocalList(infoBeans);
                        }
                    }
                });
    }

    /**
     * 下拉刷新 刷新频道列表
     *
     * @param cateId cateId
     */
    @Override
    public void requestRefresh(String cateId) {
        // Reads the last stored flag for this category, or "-1" if none was saved, and sends it
        // with the request. On a first run the flag therefore differs from any server flag other
        // than "-1".
        String oldflag = SPUtils.init().getString("cates_"+cateId, "-1");
        mColumnModel.requestCates(cateId, oldflag)
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty body returns without touching the view or the database.
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        ColumnEntity entity = new ColumnParser().parseCol(json, cateId, false);
                        // "{}" parses to no entity and is taken as an empty response
                        if (entity == null) {
                            return;
                        }
                        String newflag = entity.getFlag();
                        // 比较新旧标识 有变化才入库 先取栏目 再取内容
                        if (!StringUtils.isEmpty(newflag) && !newflag.equals(oldflag)) {
                            SPUtils.init().put("cates_"+cateId, newflag);
                            // 入库前先删除旧数据
                            DbUtils.getInstance().resource().queryBuilder()
                                    .where(ResourceBeanDao.Properties.Cateid.eq(cateId))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            // 插入数据库新数据
                            DbUtils.getInstance().resource().insertInTx(entity.getResource());
                        }
                        // The view receives the parsed slots whether or not they were stored.
                        if (getView() != null) {
                            getView().setColumnList(entity.getResource());
                        }
                        // 取banner实体信息(根据第一个banner的id)
                        requestBannerInfo(entity.getResource());
                        // 根据获取的资源位列表 请求资源列表信息
                        requestInfoList(entity.getResource());
                    }

                    // A failed category refresh ends the refresh as a failed list request does.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });

    }

    /**
     * 加载列表数据 拼接资源位IDs进行请求
     *
     * @param resourceBeanList resourceBeanList
     */
    private void requestInfoList(List<ResourceBean> resourceBeanList) {
        // This is the same comma join as in queryInfoList. The joined string is also part of the
        // flag key written below.
        StringBuilder resourceids = new StringBuilder();
        for (int i = 0; i < resourceBeanList.size(); i++) {
            ResourceBean bean = resourceBeanList.get(i);
            if (i == resourceBeanList.size() - 1) {
                resourceids.append(bean.getResourceId()); // ids
            } else {
                resourceids.append(bean.getResourceId()); // ids
                resourceids.append(",");
            }
        }
        mInfoListModel.requestInfoList(resourceids.toString(), "", "", "", "1", String.valueOf(BaseConfig.COLUMNWITH_LIST_COUNT))
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        List<InfoListEntity> infoLists = new InfoListParser().parserInfo(json);
                        if (infoLists != null && infoLists.size() > 0) {
                            // Only the first entity's flag is stored, under a key built from the
                            // whole joined id string, for example "infolist_a,b,c". A different
                            // set of slots therefore uses a different key.
                            SPUtils.init().put("infolist_" + resourceids.toString(), infoLists.get(0).getFlag());
                            List<InfoBean> allInfo = new ArrayList<>();
                            for (InfoListEntity entity : infoLists) {
                                List<InfoBean> infoBeans = entity.getInfo();
                                // Each entity replaces the rows of its own slot. The slot id is
                                // taken from the entity's first item, and only rows whose Mark is
                                // "c" are deleted before the batch insert. An entity with no items
                                // leaves the database unchanged and adds nothing to allInfo.
                                if (infoBeans.size() > 0) {
                                    // 先删除之前该资源位下（普通类型）的资源
                                    DbUtils.getInstance().info().queryBuilder()
                                            .where(InfoBeanDao.Properties.ResourceId.eq(infoBeans.get(0).getResourceId()),
                                                    InfoBeanDao.Properties.Mark.eq("c"))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                    DbUtils.getInstance().info().insertInTx(infoBeans);
                                }
                                allInfo.addAll(infoBeans);
                            }
                            List<InfoBean> infoBeans = new ArrayList<>();
                            // Builds the same header-then-items list as queryInfoList, here from
                            // the fresh server items instead of cached ones.
                            for (ResourceBean bean : resourceBeanList) {
                                String resourceId = bean.getResourceId();
                                InfoBean resInfo = new InfoBean();
                                resInfo.setResourceId(bean.getResourceId());
                                resInfo.setResName(bean.getResourceName());
                                resInfo.setTime(bean.getTime());
                                resInfo.setInfoType(bean.getShowtype()); // 赋值资源位类型

                                infoBeans.add(resInfo);
                                for (InfoBean infoBean : allInfo) {
                                    if (infoBean.getResourceId().equals(resourceId)) {
                                        infoBeans.add(infoBean);
                                    }
                                }
                            }
                            // When the server returns no entities, the view gets no callback from
                            // this request.
                            if (getView() != null) {
                                getView().showRefreshList(infoBeans);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
    }

    /**
     * 加载banner信息
     */
    private void requestBannerInfo(List<ResourceBean> resourceBeans) {
        // Null or empty slots leave the banner as it is. An empty banner id on the first slot
        // hides the banner; any other value has its items fetched.
        if (resourceBeans != null && resourceBeans.size() != 0) {
            String bannerid = resourceBeans.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerid)) {
                if (getView() != null) {
                    getView().hideBannerView();
                }
            } else {
                // Banner items are requested the same way as list items, but with
                // BANNER_LIST_COUNT in place of the list count.
                mInfoListModel.requestInfoList(bannerid, "", "", "", "1", String.valueOf(BaseConfig.BANNER_LIST_COUNT)).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        List<InfoListEntity> infoLists = new InfoListParser().parserInfo(json);
                        if (infoLists != null && infoLists.size() > 0) {
                            // Stored under "infolist_" plus the banner id, separately from the
                            // joined-ids key that the list request writes.
                            SPUtils.init().put("infolist_"+bannerid, infoLists.get(0).getFlag());
                            List<InfoBean> allInfo = new ArrayList<>();
                            for (InfoListEntity entity : infoLists) {
                                List<InfoBean> infoBeans = entity.getInfo();
                                if (infoBeans.size() > 0) {
                                    // 先删除之前该资源位下（banner类型）的资源
                                    DbUtils.getInstance().info().queryBuilder()
                                            .where(InfoBeanDao.Properties.ResourceId.eq(infoBeans.get(0).getResourceId()),
                                                    InfoBeanDao.Properties.Mark.eq("c"))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                    DbUtils.getInstance().info().insertInTx(infoBeans);
                                }
                                allInfo.addAll(infoBeans);
                            }
                            // Unlike the list, banner items go to the view flat, with no slot
                            // headers.
                            if (getView() != null) {
                                getView().showBannerList(allInfo);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A banner failure also reports a refresh error. The view can therefore
                        // receive showRefreshError from both this request and the list request in
                        // one refresh.
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
            }

        }
    }
}
