/*
 * Reads and writes favourite articles stored on the device and builds the server requests for
 * favourites. The local side works on InfoBean rows in the info table that carry the mark "f":
 * queryInfoList emits them, insertCollection adds one, deleteCollection removes them by infoId,
 * and isCollection checks whether one exists. The four request builders share the same signing
 * parameters, a millisecond timestamp plus an MD5 token over it and the device UUID. Each returns
 * an unsent GetRequest for the caller to execute. parserApps turns one JSON object from a server
 * favourite list into a LightAppBean.
 */
package com.eldero.android.product.component.favorite;

import android.annotation.SuppressLint;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FavoriteModel {

    /**
     * Runs the query inside an Observable, emits the whole matching list once and then completes.
     * The threads come from RxSchedulers.applySchedulers, and nothing runs until the caller
     * subscribes. An empty table gives an empty list, not an error.
     */
    public Observable<List<InfoBean>> queryInfoList() {
        return Observable.create(emitter -> {
            emitter.onNext(
                    DbUtils.getInstance().info().queryBuilder()
                            .where(InfoBeanDao.Properties.Mark.eq("f")).build().list());
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    @SuppressLint("CheckResult")
    public void insertCollection(InfoBean bean) {
        // Clearing the id means the insert does not reuse whatever key the bean already had, so a
        // bean loaded from elsewhere becomes a new row.
        bean.setId(null);
        // Stored as epoch milliseconds in string form, for example "1700000000000".
        bean.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        // queryInfoList, deleteCollection and isCollection all filter on this mark, so a row
        // without it would not count as a favourite.
        bean.setMark("f");
        // Subscribing starts the insert at once on the schedulers' thread; the caller gets no
        // result or error back.
        Observable.create(emitter -> DbUtils.getInstance().info().insert(bean)).compose(RxSchedulers.applySchedulers()).subscribe();
    }

    public void deleteCollection(String infoId) {
        // Deletes every row with this infoId that carries the mark and leaves rows for the same
        // infoId under other marks. Entities already held in greenDAO's session cache are not
        // detached.
        Observable.create(emitter -> DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.InfoId.eq(infoId), InfoBeanDao.Properties.Mark.eq("f")).buildDelete().executeDeleteWithoutDetachingEntities())
                .compose(RxSchedulers.applySchedulers()).subscribe();
    }

    /**
     * Queries on the calling thread, unlike the other local methods. unique() returns null when no
     * row matches, and greenDAO throws if more than one row matches.
     */
    public boolean isCollection(String infoId) {
        InfoBean obj = DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.InfoId.eq(infoId), InfoBeanDao.Properties.Mark.eq("f")).build().unique();
        return obj != null;
    }

    public GetRequest requestCollect(String userid,String username,String itemid,String title,String type) {
        // One Date feeds both uniquecode and the token, so the two always agree. For example, time
        // 1000 and uuid "u" give uniquecode "1000" and the MD5 of "1000", the salt string and "u"
        // joined in that order.
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        // Only builds the request; nothing is sent until the caller executes it. Both "siteid" and
        // "siteId" are set, each to "1".
        return HttpUtils.get("interfaces/collect.do")
                .addParam("siteid","1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid",uuid)
                .addParam("uniquecode", d.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(d.getTime() + "YOUR_TOKEN_SALT" + uuid)) // md5(uniquecode + salt + uuid)
                .addParam("siteId","1")
                .addParam("userId",userid)
                .addParam("userName",username)
                .addParam("type",type)
                .addParam("collectId",itemid)
                .addParam("infoName",title);
    }


    /**
     * Uses the same signing parameters as requestCollect; the item is identified by collectId
     * together with type.
     */
    public GetRequest requestCancelCollect(String userid,String itemid,String type) {
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/cancelCollect.do")
                .addParam("siteid","1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid",uuid)
                .addParam("uniquecode", d.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(d.getTime() + "YOUR_TOKEN_SALT" + uuid)) // md5(uniquecode + salt + uuid)
                .addParam("siteId","1")
                .addParam("userId",userid)
                .addParam("collectId",itemid)
                .addParam("type",type);
    }

    /**
     * Asks for the user's favourites of one type, signed the same way as requestCollect.
     */
    public GetRequest requestCollectionList(String userid, String type) {
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/inquireCollect.do")
                .addParam("siteid","1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid",uuid)
                .addParam("uniquecode", d.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(d.getTime() + "YOUR_TOKEN_SALT" + uuid)) // md5(uniquecode + salt + uuid)
                .addParam("siteId","1")
                .addParam("userId",userid)
                .addParam("type",type);
    }

    /**
     * Asks whether one item is a favourite of the user, signed the same way as requestCollect.
     */
    public GetRequest requestIsCollect(String userid, String itemid, String type) {
        Date d = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/realCollect.do")
                .addParam("siteid","1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid",uuid)
                .addParam("uniquecode", d.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(d.getTime() + "YOUR_TOKEN_SALT" + uuid)) // md5(uniquecode + salt + uuid)
                .addParam("siteId","1")
                .addParam("userId",userid)
                .addParam("collectId",itemid)
                .addParam("type",type);
    }

    /**
     * optString yields an empty string for any missing key, so an incomplete object still gives a
     * bean with every field set. The mark "f" tags the bean as a favourite.
     */
    public LightAppBean parserApps(JSONObject jsonObject) {
        LightAppBean itemBean = new LightAppBean();
        itemBean.setMark("f");
        itemBean.setAppid(jsonObject.optString("appid"));
        itemBean.setAppname(jsonObject.optString("appname"));
        itemBean.setUrl(jsonObject.optString("url"));
        itemBean.setIconpath(jsonObject.optString("iconpath"));
        itemBean.setLightapptype(jsonObject.optString("lightapptype"));
        itemBean.setHudongtype(jsonObject.optString("hudongtype"));
        itemBean.setIsshowtopview(jsonObject.optString("isshowtopview"));
        itemBean.setIsopen(jsonObject.optString("isopen"));
        return itemBean;
    }
}
