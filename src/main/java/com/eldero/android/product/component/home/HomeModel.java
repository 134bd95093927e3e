/*
 * Supplies a channel's home page from two sources: a local database query that rebuilds resource
 * beans with their cached infos or apps, and a signed GET request that the caller executes. The
 * database path emits the whole list once and completes, so a subscriber sees a single result even
 * when it is empty.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class HomeModel {

    public Observable<List<ResourceBean>> queryChancates(String channelid){
        return Observable.create((ObservableOnSubscribe<List<ResourceBean>>) emitter -> {
            // Sections come back in ascending Orderid, which fixes their order on screen.
            List<ResourceBean> queryList = DbUtils.getInstance().resource().queryBuilder()
                    .where(ResourceBeanDao.Properties.Channelid.eq(channelid)).orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
            for (ResourceBean resourceBean : queryList){
                if ("2".equals(resourceBean.getResourceType())){
                    // Only rows marked "c" are loaded; infos with a higher TopId come first, ties
                    // broken by ascending OrderId.
                    List<InfoBean> infoBeans = DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(resourceBean.getResourceId()),
                            InfoBeanDao.Properties.Mark.eq("c")).orderDesc(InfoBeanDao.Properties.TopId).orderAsc(InfoBeanDao.Properties.OrderId).build().list();
                    resourceBean.setInfos(infoBeans);
                }else if ("3".equals(resourceBean.getResourceType())){
                    // Apps are loaded without an explicit order.
                    List<LightAppBean> lightAppBeans = DbUtils.getInstance().app().queryBuilder().where(LightAppBeanDao.Properties.Resourceid.eq(resourceBean.getResourceId()),
                            LightAppBeanDao.Properties.Mark.eq("c")).build().list();
                    resourceBean.setApps(lightAppBeans);
                }
            }

            emitter.onNext(queryList);
            emitter.onComplete();
        }).observeOn(Schedulers.io()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Both uniquecode and tokenuuid are built from the same timestamp, so the token is an MD5 over
     * that time, a fixed string and the device UUID, and a request built now still carries a
     * matching pair when it is sent later.
     */
    public GetRequest requestFirst(String channelid){
        Date nowdate = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/getcomppage.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowdate.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowdate.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("channelid", channelid);
    }
}
