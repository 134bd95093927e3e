/*
 * Loads an info list for one resource from the local store or the network and hands it to the
 * view, either as a banner or as a plain list. queryInfoList reads stored rows through the model.
 * requestRefresh stores the response flag and item count in shared preferences, replaces the
 * cached rows for each resource, and tells the view how many items are new. requestMore only
 * stores the flag before passing the page on. Each subscription is bound to the fragment's DESTROY
 * event, and each view call first checks that getView() is not null.
 */
package com.eldero.android.product.component.infolist;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class InfoListPresenter extends BasePresenter<InfoListContract.View, FragmentEvent> implements InfoListContract.Presenter{

    /**
     * One model serves all three calls and lives as long as the presenter.
     */
    private InfoListModel mInfoListModel = new InfoListModel();

    @SuppressLint("CheckResult")
    @Override
    public void queryInfoList(String resourceid, int num,boolean isBanner) {
        // A null or empty result changes nothing on the view, and the fragment is not told about
        // it.
        mInfoListModel.queryInfoList(resourceid,num)
                .compose(this.getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(infoBeans -> {
                    if (infoBeans != null && infoBeans.size() > 0 && getView() != null) {
                        if (isBanner) {
                            List<String> imageUrls = new ArrayList<>();
                            List<String> titles = new ArrayList<>();
                            for (InfoBean bean : infoBeans) {
                                String imageurl = bean.getImageurl();
                                // Only the first comma-separated part of the image field is kept,
                                // and every "_middle" is turned into "_big"; for example
                                // "a_middle.jpg,b_middle.jpg" gives "a_big.jpg".
                                imageUrls.add(imageurl.contains(",") ? imageurl.split(",")[0].replaceAll("_middle", "_big") : imageurl.replaceAll("_middle", "_big"));
                                titles.add(bean.getInfotitle());
                            }
                            // imageUrls and titles run in step with infoBeans, so index i of each
                            // list belongs to the same bean.
                            getView().showLocalBanner(infoBeans, imageUrls, titles);
                        } else {
                            getView().showLocalList(infoBeans);
                        }
                    }
                });
    }

    @Override
    public void requestRefresh(String resourceid, int linknum,boolean isBanner) {
        // "1" marks a refresh, against "2" in requestMore. The empty strings leave topid, orderid
        // and time unset.
        mInfoListModel.requestInfoList(resourceid,"","","","1",""+linknum)
                .execute(this.getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A null or empty parse result skips everything below, including the view,
                        // and no error is shown.
                        List<InfoListEntity> infoEnities = new InfoListParser().parserInfo(s);
                        if(infoEnities != null && infoEnities.size() > 0){
                            // The first entity's flag goes under the same key that requestMore
                            // writes.
                            SPUtils.init().put("infolist_" + resourceid, infoEnities.get(0).getFlag());
                            //只有一个栏目时，获取上次请求存储的信息条数
                            if(infoEnities.size() == 1){
                                InfoListEntity infoListEntity = infoEnities.get(0);
                                // The default of 0 means the first refresh for a resource never
                                // shows an update message.
                                int lastInfoNum = SPUtils.init().getInt("infolist_num_" + resourceid, 0);
                                String infonum = infoListEntity.getInfonum();
                                if(infonum != null && !"".equals(infonum)){
                                    int thisInfoNum = Integer.parseInt(infonum);
                                    // The new count is stored before the comparison, even when it
                                    // went down, so the next refresh compares against this
                                    // response.
                                    SPUtils.init().put("infolist_num_" + resourceid, thisInfoNum);
                                    //如果此次请求个数和上次请求个数差在10以下就显示具体的差值，否则统一显示10+
                                    if(lastInfoNum != 0 && (thisInfoNum - lastInfoNum) > 0 && (thisInfoNum - lastInfoNum) <= 10){
                                        if(getView() != null){
                                            getView().showTopMessage("有" + (thisInfoNum - lastInfoNum) + "条数据更新");
                                        }
                                    }else if(lastInfoNum != 0 && (thisInfoNum - lastInfoNum) > 10){
                                        if(getView() != null){
                                            getView().showTopMessage("有10+条数据更新");
                                        }
                                    }
                                }
                            }
                            // The items of every entity are joined in response order, so the view
                            // gets one flat list.
                            List<InfoBean> infoBeans = new ArrayList<>();
                            for(InfoListEntity infoListEntity : infoEnities){
                                List<InfoBean> infos = infoListEntity.getInfo();
                                if(infos.size() > 0){
                                    // The delete is keyed by the resource id of the entity's first
                                    // item, not by the resourceid argument, and it removes only
                                    // rows marked "c" before the new items are inserted in one
                                    // transaction; entities with no items leave the store alone.
                                    DbUtils.getInstance().info()
                                            .queryBuilder()
                                            .where(InfoBeanDao.Properties.ResourceId.eq(infos.get(0).getResourceId()),
                                                    InfoBeanDao.Properties.Mark.eq("c"))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                    DbUtils.getInstance().info().insertInTx(infos);
                                }
                                infoBeans.addAll(infos);
                            }
                            if(getView() != null){
                                if (isBanner) {
                                    List<String> imageUrls = new ArrayList<>();
                                    List<String> titles = new ArrayList<>();
                                    for (InfoBean bean : infoBeans) {
                                        String imageurl = bean.getImageurl();
                                        imageUrls.add(imageurl.contains(",") ? imageurl.split(",")[0].replaceAll("_middle", "_big") : imageurl.replaceAll("_middle", "_big"));
                                        titles.add(bean.getInfotitle());
                                    }
                                    // Unlike queryInfoList, a refresh goes to showBannerList and
                                    // showRefreshList, so the view can tell cached data from fresh
                                    // data.
                                    getView().showBannerList(infoBeans, imageUrls, titles);
                                } else {
                                    getView().showRefreshList(infoBeans);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // On failure the cache and the stored flag and count stay as they were.
                        if(getView() != null){
                            getView().showRefreshError();
                        }
                    }
                });
    }

    @Override
    public void requestMore(String resourceid,String topid, String orderid,String time,int page, int linknum) {
        // "2" marks a paged load, and topid, orderid and time are passed through as the paging
        // cursor.
        mInfoListModel.requestInfoList(resourceid,topid,orderid,time,"2",""+linknum)
                .execute(this.getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        List<InfoListEntity> infoEnities = new InfoListParser().parserInfo(s);
                        // Paging updates the stored flag but neither the cached rows nor the
                        // stored count. An empty or unreadable page has no flag.
                        if (infoEnities.size() > 0) {
                            SPUtils.init().put("infolist_" + resourceid, infoEnities.get(0).getFlag());
                        }
                        // Here an empty page still reaches showMoreInfoList as an empty list,
                        // while requestRefresh shows nothing in that case.
                        List<InfoBean> infoBeans = new ArrayList<>();
                        for(InfoListEntity infoListEntity : infoEnities){
                            infoBeans.addAll(infoListEntity.getInfo());
                        }
                        if(getView() != null){
                            getView().showMoreInfoList(infoBeans);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if(getView() != null){
                            getView().showMoreError();
                        }
                    }
                });
    }
}
