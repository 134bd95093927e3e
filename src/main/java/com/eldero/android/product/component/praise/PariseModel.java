/*
 * Builds two HTTP GET requests for the praise feature: one to infocount.do and one to goodadd.do.
 * Both carry the same fixed site, version and client fields, a timestamp with a matching MD5
 * token, and the caller's titleid, resourceid and type. Neither method sends anything; each
 * returns the request for the caller to execute.
 */
package com.eldero.android.product.component.praise;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class PariseModel {

    public GetRequest requestNums(String titleId,String resourceId,String type) {
        // One timestamp is read and used both as uniquecode and inside the tokenuuid hash input,
        // so the two values always match; reading the clock twice could make them differ.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/infocount.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .addParam("titleid",titleId)
                .addParam("resourceid",resourceId)
                .addParam("type",type);
    }


    public GetRequest requestParise(String titleId,String resourceId,String type) {
        // Same timestamp and token pairing as requestNums, sent to a different endpoint.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/goodadd.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .addParam("titleid",titleId)
                .addParam("resourceid",resourceId)
                .addParam("type",type);
    }

}
