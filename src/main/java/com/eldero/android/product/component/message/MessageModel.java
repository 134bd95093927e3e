/*
 * Supplies message data from two sources: a local query over cached InfoBean rows marked "m", and
 * a GET request for the remote list that the presenter executes. Both calls are stateless apart
 * from the "message" preference, which the presenter writes after each parsed response and
 * requestInfoList sends back as flag.
 */
package com.eldero.android.product.component.message;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;
import java.util.List;

public class MessageModel {

    public Observable<List<InfoBean>> queryInfoList() {
        return Observable.create((ObservableOnSubscribe<List<InfoBean>>) emitter -> {
            // Only rows marked "m" are read, ordered by descending sendtime.
            List<InfoBean> list = DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.Mark.eq("m")).orderDesc(InfoBeanDao.Properties.Sendtime).build().list();
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers());
    }

    public GetRequest requestInfoList(String sendtime, String type) {
        Date nowDate = new Date();
        String infoUrl = "https://app.example/jmportal/interfaces/pushinfolist.do";
        String uuid = BaseConfig.getUUID();
        // Before any response has stored a flag, "-1" is sent.
        String flag = SPUtils.init().getString("message", "-1");
        return HttpUtils.get(infoUrl).
                addParam("siteid", "1").
                addParam("version", "1.0.8").
                addParam("clienttype", "3").
                addParam("uuid", uuid).
                addParam("uniquecode", nowDate.getTime() + "").
                addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowDate.getTime() + "" + "YOUR_TOKEN_SALT" + uuid)).
                addParam("sendtime", sendtime).
                addParam("type", type).
                addParam("page", BaseConfig.LIST_COUNT + "").
                addParam("flag", flag);
    }
}
