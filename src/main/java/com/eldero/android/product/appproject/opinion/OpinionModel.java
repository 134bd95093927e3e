/*
 * Builds the HTTP form requests for the feedback screen and parses list responses into entities.
 * Both requests carry the same site, version and client-type fields and a time-based uniquecode.
 * They also carry a tokenuuid, which is the MD5 of that time, a fixed string and the device UUID.
 * Both add the login name read once at construction. The presenter executes the returned requests
 * and passes response bodies to parserList.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpinionModel {

    /**
     * Stays empty when no user info is stored, so requests still carry a loginname field.
     */
    private String loginname = "";

    OpinionModel() {
        UserModel userModel = new UserModel();
        UserInfoBean userInfoBean = userModel.getUserInfo();
        if (userInfoBean != null) {
            loginname = userInfoBean.getName();
        }
    }

    //投诉反馈请求接口
    PostRequest requestUploadfeed(String opinionContent, String callcontent) {
        // One Date supplies both uniquecode and the tokenuuid input, so the two values share the
        // same millisecond timestamp.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.post("interfaces/feedback/uploadfeed.do")
                .upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", date.getTime() + "")
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .upForms("content", opinionContent)
                .upForms("contact", callcontent)
                .upForms("loginname",loginname);
    }


    //建议反馈列表接口
    PostRequest requestList(String sendtime,int type) {
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        // requestRefresh sends type 1 with an empty sendtime, and requestMore sends type 2 with
        // the last entry's createtime; page carries BaseConfig.LIST_COUNT.
        return HttpUtils.post("interfaces/feedback/uploadfeed.do")
                .upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", date.getTime() + "")
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .upForms("sendtime", sendtime)
                .upForms("type", type+"")
                .upForms("page", BaseConfig.LIST_COUNT +"")
                .upForms("loginname",loginname);
    }

    /**
     * A missing infolist array yields an empty list, and so does malformed JSON. Each field is
     * read with getString, so a missing key throws JSONException and ends the loop; the entries
     * parsed before it are still returned.
     */
    ArrayList<OpinionEntity> parserList(String json){
        ArrayList<OpinionEntity> mOpinionList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray infolist = object.optJSONArray("infolist");
            for (int i = 0; infolist != null && i < infolist.length(); i++) {
                OpinionEntity resultEntity = new OpinionEntity();
                JSONObject entry = infolist.optJSONObject(i);
                resultEntity.setIid(entry.getString("iid"));
                resultEntity.setSiteid(entry.getString("siteid"));
                resultEntity.setContent(entry.getString("content"));
                resultEntity.setContact(entry.getString("contact"));
                resultEntity.setCreatetime(entry.getString("createtime"));
                resultEntity.setLoginname(entry.getString("loginname"));
                mOpinionList.add(resultEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mOpinionList;
    }

}
