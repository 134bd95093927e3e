/*
 * Reads and writes the subscription tables through DbUtils and builds the GET requests for the
 * subscription endpoints. Database reads that feed lists are wrapped in Observables so the
 * presenter can subscribe to them and bind them to the activity lifecycle, while the existence and
 * pin helpers run synchronously on the caller's thread. Each request builder adds the same site,
 * version and client fields plus a timestamp and an MD5 token derived from it. The two catalogue
 * requests also send the locally stored change flag, which the presenter compares with the
 * returned one.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.MySubscribeBeanDao;
import com.eldero.android.product.SubscribeClassifyBeanDao;
import com.eldero.android.product.SubscribeInfoBeanDao;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscribeModel {

    // 用于生成 tokenuuid 的应用密钥
    private static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /**
     * 从数据库获取订阅类型
     */
    public Observable<List<SubscribeClassifyBean>> querySubClassify(){

     return   Observable.create((ObservableOnSubscribe<List<SubscribeClassifyBean>>) emitter -> {
            // Classes come back highest Orderid first; an empty table emits an empty list rather
            // than an error.
            List<SubscribeClassifyBean> list = DbUtils.getInstance().subscribe_classify()
                    .queryBuilder().orderDesc(SubscribeClassifyBeanDao.Properties.Orderid).build().list();
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询数据库中该分类下的订阅资源
     */
    public Observable<List<SubscribeInfoBean>> querySubInfo(String classid){

        return   Observable.create((ObservableOnSubscribe<List<SubscribeInfoBean>>) emitter -> {
            // An unknown classid matches no rows and emits an empty list, which the presenter
            // turns into an empty view.
            List<SubscribeInfoBean> list = DbUtils.getInstance().subscribe_info()
                    .queryBuilder().where(SubscribeInfoBeanDao.Properties.Classid.eq(classid)).orderDesc(SubscribeInfoBeanDao.Properties.Orderid).build().list();
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询我的列表是否存在
     */
    public boolean isExist(String resourceid){
        // The presenter calls this once per resource row inside its subscribe callback to set the
        // subscribed flag; unique() expects at most one row per resourceid.
        MySubscribeBean subscribe = DbUtils.getInstance().mySubscribe()
                .queryBuilder().where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceid)).build().unique();
        return subscribe != null;
    }

    /**
     * 设置或取消订阅的置顶
     */
    public void updateTopid(String resourceid,boolean isTop){
        // Expects the row to exist in mySubscribe already. Pinning gives it one more than the
        // current highest topid, so the latest pin sorts first in queryMyList: with topids 0, 2
        // and 5 the pinned row gets 6. Unpinning writes 0.
        MySubscribeBean load = DbUtils.getInstance().mySubscribe()
                .queryBuilder().where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceid)).build().unique();
        int maxid = getMaxTopid();
        load.setResourceid(resourceid);
        if (isTop){//置顶
            load.setTopid(maxid + 1);
        }else {//取消置顶
            load.setTopid(0);
        }
        DbUtils.getInstance().mySubscribe().update(load);
    }

    //查询当前最大Topid
    public int getMaxTopid(){


        // Descending topid with limit 1 yields the largest value; an empty table returns 0, so the
        // first pin gets topid 1.
        MySubscribeBean unique = DbUtils.getInstance().mySubscribe()
                .queryBuilder().orderDesc(MySubscribeBeanDao.Properties.Topid).limit(1).build().unique();
        if (unique!=null){
            return unique.getTopid();
        }else {
            return 0;
        }
    }

    //清空数据库
    public void deleteAll(){
        DbUtils.getInstance().mySubscribe().deleteAll();
    }


    /**
     * 获取我的订阅列表
     */
    public Observable<List<SubscribeInfoBean>> queryMyList(){

        return   Observable.create((ObservableOnSubscribe<List<MySubscribeBean>>) emitter -> {
            // Rows sort by descending topid, so later pins come before earlier ones and before the
            // unpinned rows at 0; rows with equal topid keep ascending Oprtime order.
            List<MySubscribeBean> subscribeBeanList = DbUtils.getInstance().mySubscribe()
                    .queryBuilder().orderDesc(MySubscribeBeanDao.Properties.Topid).orderAsc(MySubscribeBeanDao.Properties.Oprtime).build().list();
            emitter.onNext(subscribeBeanList);
            emitter.onComplete();
        }).map(list -> {
            // Joins each subscription to its resource row by resourceid and copies the topid onto
            // it; subscriptions with no matching row in subscribe_info are dropped, so the result
            // can be shorter than mySubscribe.
            List<SubscribeInfoBean> infoList =new ArrayList<>();
            for (MySubscribeBean mylist : list) {
                SubscribeInfoBean load = DbUtils.getInstance().subscribe_info()
                        .queryBuilder().where(SubscribeInfoBeanDao.Properties.Resourceid.eq(mylist.getResourceid())).build().unique();
                if (load!=null){
                    load.setTopid(mylist.getTopid());
                    infoList.add(load);
                }
            }
            return infoList;
        }).observeOn(Schedulers.io()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取订阅类型
     */
    public GetRequest requestSubClassify(){
        // The stored flag is "-1" until a response has been saved; the presenter replaces the
        // local classes only when the server returns a different flag.
        String flag = SPUtils.init().getString("subclassify", "-1");
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        // uniquecode and tokenuuid use the same getTime() value: if it returns 1000, uniquecode is
        // "1000" and the hashed text is "1000" followed by APP_KEY and the uuid.
        return HttpUtils.get("interfaces/bookcatesdimension.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid",uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + APP_KEY + uuid))
                .addParam("flag", flag);
    }

    /**
     * 获取订阅资源
     */
    public GetRequest requestBookcates(){
        // Carries no classid, so resources for all classes come back; its flag is kept under
        // "bookcates", apart from the class flag.
        String flag = SPUtils.init().getString("bookcates", "-1");
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/bookcateslist.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + APP_KEY + uuid))
                .addParam("flag", flag);
    }

    /**
     * 获取我的订阅
     */
    public GetRequest requestMyCateslist(String loginid){
        Date date = new Date();
        String devicesUUIDS = BaseConfig.getUUID();
        // Sends no flag, so the presenter merges whatever the response carries on every call.
        return HttpUtils.get("interfaces/mybookcateslist.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", devicesUUIDS)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + APP_KEY + devicesUUIDS))
                .addParam("loginid", loginid);
    }
    /**
     * 订阅/取消
     */
    public GetRequest requestAddcCates(String resourceid,String loginid,String type){
        Date date = new Date();
        String devicesUUIDS = BaseConfig.getUUID();
        // type is the presenter's int as text; the presenter treats 1 as subscribe and 2 as
        // unsubscribe.
        return HttpUtils.get("interfaces/mybookcates.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", devicesUUIDS)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + APP_KEY + devicesUUIDS))
                .addParam("loginid", loginid)
                .addParam("resourceid",resourceid)
                .addParam("type",type);
    }
}
