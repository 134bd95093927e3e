/*
 * Builds the HTTP GET requests for the channel and category column lists, and does the local
 * database work on the cached column rows. Both request builders add the same signing parameters:
 * a millisecond timestamp, the device uuid, and an MD5 of the timestamp, a fixed string and the
 * uuid joined together. The two query methods wrap DAO reads in Observables scheduled by
 * RxSchedulers. The two update methods write on a new background thread and report nothing back,
 * so a read issued right after them can still see the old values.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;
import java.util.List;

public class ColumnModel {

    public GetRequest requestChancates() {
        String version = "1.0.8";
        String clientType = "3";
        String siteid = "1";
        // One Date feeds both uniquecode and the hashed token, so the server receives the same
        // timestamp that was signed. Two separate clock reads could differ by a millisecond.
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        String token = d.getTime() + "YOUR_TOKEN_SECRET" + uuid;
        return HttpUtils.get("interfaces/chancates.do")
                .addParam("siteid", siteid)
                .addParam("version", version)
                .addParam("clienttype", clientType)
                .addParam("uuid", uuid)
                .addParam("uniquecode", d.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(token));
    }

    /**
     * The presenter passes its last stored version marker as flag, and type is always sent as "1".
     */
    public GetRequest requestCates(String cateId, String flag) {
        String version = "1.0.8";
        String clientType = "3";
        String siteid = "1";
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        String token = d.getTime() + "YOUR_TOKEN_SECRET" + uuid;
        return HttpUtils.get("interfaces/cates.do")
                .addParam("siteid", siteid)
                .addParam("version", version)
                .addParam("clienttype", clientType)
                .addParam("uuid", uuid)
                .addParam("uniquecode", d.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(token))
                .addParam("cateid", cateId)
                .addParam("flag", flag)
                .addParam("type", "1");
    }

    public Observable<List<ResourceBean>> queryChancates(String channelId, String isShow) {
        return Observable.create((ObservableOnSubscribe<List<ResourceBean>>) emitter -> {
            List<ResourceBean> beans;
            // An empty isShow means no visibility filter, so every row of the channel is returned,
            // ordered by orderid ascending.
            if (StringUtils.isEmpty(isShow))
                beans = DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(channelId))
                        .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
            else
                beans = DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(channelId)
                        , ResourceBeanDao.Properties.IsShow.eq(isShow))
                        .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
            emitter.onNext(beans);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    public Observable<List<ResourceBean>> queryCates(String cateId, String parid) {
        return Observable.create((ObservableOnSubscribe<List<ResourceBean>>) emitter -> {
            // A row must match both cateid and parid to be returned.
            List<ResourceBean> beans = DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(cateId)
                    , ResourceBeanDao.Properties.Parid.eq(parid))
                    .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
            emitter.onNext(beans);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 更新本地栏目状态
     * @param bean
     */
    public void updateIsShow(ResourceBean bean,String channelid) {
        // The update is not awaited, and neither success nor failure reaches the caller.
        new Thread(() -> {
            DbUtils.getInstance().resource().updateInTx(bean);
        }).start();
    }

    /**
     * 更新本地栏目orderid
     * @param list
     */
    public void updateOrderId(List<ResourceBean> list,String channelid) {
        new Thread(() -> {
            // Renumbers orderid to each entry's list position, from 0 to size-1, so the list's
            // current order becomes the stored order. For example, moving the third entry to the
            // front gives it orderid 0 and shifts the first two entries to 1 and 2.
            for (int i = 0;i<list.size();i++){
                ResourceBean resourceBean = list.get(i);
                resourceBean.setOrderid(i);
            }
            DbUtils.getInstance().resource().updateInTx(list);
        }).start();
    }
}
