/*
 * Supplies info list data two ways: cached beans from the local database as Observables that emit
 * one list and complete, and an unexecuted GetRequest for the info list endpoint. Cached reads
 * keep only rows marked "c", ordered by topId descending, then orderId ascending.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * 读取栏目的缓存信息，构造信息列表请求
 */
public class InfoListModel {

    /**
     * 一个栏目缓存的信息，置顶在前，再按排序号
     */
    public Observable<List<InfoBean>> queryInfoList(String resourceId, int num) {
        // Nothing is read until subscription; the query then runs on the threads
        // RxSchedulers.applySchedulers sets and emits one list, empty if nothing is cached.
        return Observable.create((ObservableOnSubscribe<List<InfoBean>>) emitter -> {
            // limit(num) keeps the first num rows in that order, e.g. num 10 with 25 cached rows
            // for the column emits the top 10.
            emitter.onNext(DbUtils.getInstance().info().queryBuilder()
                    .where(InfoBeanDao.Properties.ResourceId.eq(resourceId), InfoBeanDao.Properties.Mark.eq("c"))
                    .orderDesc(InfoBeanDao.Properties.TopId).orderAsc(InfoBeanDao.Properties.OrderId)
                    .limit(num).build().list());
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param resourceIds 以逗号分隔的多个栏目
     */
    public Observable<List<InfoBean>> queryInfoListByIds(String resourceIds) {
        return Observable.create((ObservableOnSubscribe<List<InfoBean>>) emitter -> {
            // split(",") turns "12,34" into "12" and "34" with no trimming; unlike queryInfoList
            // there is no limit, so every cached row of those columns is returned.
            emitter.onNext(DbUtils.getInstance().info().queryBuilder()
                    .where(InfoBeanDao.Properties.ResourceId.in(Arrays.asList(resourceIds.split(","))), InfoBeanDao.Properties.Mark.eq("c"))
                    .orderDesc(InfoBeanDao.Properties.TopId).orderAsc(InfoBeanDao.Properties.OrderId)
                    .build().list());
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param resourceid 栏目 id，多个时以逗号分隔
     * @param type       "1" 刷新，"2" 加载更多（从 topid、orderid、time 所指的那条之后开始）
     * @param linknum    每个栏目的条数
     */
    public GetRequest requestInfoList(String resourceid, String topid, String orderid, String time, String type, String linknum) {
        // One Date feeds both uniquecode and the hashed tokenuuid, so both carry the same
        // millisecond value.
        Date nowDate = new Date();
        String uuid = BaseConfig.getUUID();
        // flag is read from preferences under "infolist_" plus the column id, or "-1" if none is
        // stored; e.g. resourceid "12" reads key "infolist_12". Sending the request is up to the
        // caller.
        return HttpUtils.get("interfaces/infolist.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowDate.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowDate.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("resourceid", resourceid)
                .addParam("flag", SPUtils.init().getString("infolist_" + resourceid, "-1"))
                .addParam("type", type)
                .addParam("topid", topid)
                .addParam("orderid", orderid)
                .addParam("time", time)
                .addParam("linknum", linknum);
    }
}
