/*
 * Builds the GET request for a picture article without sending it. The request carries fixed site,
 * version and client fields, the device uuid, a per-call timestamp, a token hashed from both, and
 * the resource and title ids. The caller runs it through execute.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class PhotoModel {

    public PhotoModel() {

    }

    public GetRequest requestPic(String resourceid, String titleid) {
        // One timestamp feeds both uniquecode and the MD5 token, so the two are always built from
        // the same millisecond value.
        Date date = new Date();
        long dateTime = date.getTime();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/pic.do")
                        .addParam("siteid", "1")
                        .addParam("version", "1.0.8")
                        .addParam("clienttype", "3")
                        .addParam("uuid", uuid)
                        .addParam("uniquecode", dateTime + "")
                        .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(dateTime + "YOUR_TOKEN_SALT" + uuid))
                        .addParam("resourceid", resourceid)
                        .addParam("titleid", titleid);
    }

}
