/*
 * Turns the message list JSON into InfoListEntity objects, one per element of the "resource"
 * array, each holding InfoBeans built from that resource's "resourcetitle" entries. A response
 * with a non-null "modecode" instead yields a single entity carrying only its "message" text.
 * Every parsed bean is marked "m", which is how MessageModel and MessagePresenter select cached
 * message rows. Any exception is printed and swallowed, so the caller gets whatever entities were
 * completed before the failure, possibly an empty list.
 */
package com.eldero.android.product.component.message;

import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageParser {

    public List<InfoListEntity> parserInfo(String infoStr) {
        List<InfoListEntity> infoArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(infoStr);
            // A non-null modecode is treated as a server message, so no resource entries are read.
            if (!jsonObject.isNull("modecode")) {
                String message = jsonObject.optString("message", "");
                InfoListEntity infoListEntity = new InfoListEntity();
                infoListEntity.setMessage(message);
                infoArrayList.add(infoListEntity);
            } else {
                JSONArray resourceArray = jsonObject.optJSONArray("resource");
                // Entities are appended in array order, and MessagePresenter stores the flag of
                // the first one.
                for (int i = 0; i < resourceArray.length(); i++) {
                    InfoListEntity infoListEntity = new InfoListEntity();
                    List<InfoBean> infoBeanList = new ArrayList<>();
                    JSONObject resourceObject = new JSONObject(resourceArray.get(i).toString());
                    String resourceid = resourceObject.optString("resourceid", "");
                    String resname = resourceObject.optString("resname", "");
                    String createtime = resourceObject.optString("createtime", "");
                    // The flag is read from the top-level object, so every entity in one response
                    // carries the same value.
                    String flag = jsonObject.optString("flag", "");
                    String infonum = resourceObject.optString("infonum", "");
                    infoListEntity.setFlag(flag);
                    infoListEntity.setInfonum(infonum);
                    JSONArray resourcetitleArray = resourceObject.optJSONArray("resourcetitle");
                    // Each title entry inherits its resource's id and name, which MessagePresenter
                    // uses to replace cached rows one resource at a time.
                    for (int j = 0; j < resourcetitleArray.length(); j++) {
                        InfoBean infoBean = new InfoBean();
                        JSONObject resourcetitleObject = new JSONObject(resourcetitleArray.get(j).toString());
                        infoBean.setMark("m");
                        infoBean.setResourceId(resourceid);
                        infoBean.setResName(resname);
                        infoBean.setInfoId(resourcetitleObject.optString("titleid", ""));
                        infoBean.setInfotitle(resourcetitleObject.optString("titletext", ""));
                        // All spaces are removed from the subtitle, so "a b" becomes "ab".
                        infoBean.setTitleSubtext(resourcetitleObject.optString("titlesubtext", "").replaceAll(" ", ""));
                        infoBean.setTime(resourcetitleObject.optString("time", ""));
                        infoBean.setSendtime(resourcetitleObject.optString("sendtime", ""));
                        infoBean.setSource(resourcetitleObject.optString("source", ""));
                        infoBean.setOrderId(resourcetitleObject.optInt("orderid", 0));
                        String imageUrl = resourcetitleObject.optString("imageurl", "");
                        // Swaps the "_source" marker for "_middle" in the image URL, so
                        // "pic_source.jpg" becomes "pic_middle.jpg"; a URL without the marker is
                        // kept as is.
                        String s = imageUrl.replaceAll("_source", "_middle");
                        infoBean.setImageurl(s);
                        infoBean.setUrl(resourcetitleObject.optString("url", ""));
                        infoBean.setTopId(resourcetitleObject.optInt("topid", 0));
                        infoBean.setPoiLocation(resourcetitleObject.optString("poilocation", ""));
                        infoBean.setPoitype(resourcetitleObject.optString("poitype", ""));
                        infoBean.setAddress(resourcetitleObject.optString("address", ""));
                        infoBean.setInfoType(resourcetitleObject.optString("infotype", ""));
                        infoBean.setListType(resourcetitleObject.optString("listtype", ""));
                        infoBean.setZtid(resourcetitleObject.optString("ztid", ""));
                        infoBean.setZname(resourcetitleObject.optString("zname", ""));
                        infoBean.setCommentcount(resourcetitleObject.optInt("commentcount", 0));
                        // A missing iscomment defaults to 1, unlike the other numeric fields here,
                        // which default to 0.
                        infoBean.setIscomment(resourcetitleObject.optInt("iscomment", 1));
                        infoBean.setAudiotime(resourcetitleObject.optString("audiotime", ""));
                        infoBean.setAudiourl(resourcetitleObject.optString("audiourl", ""));
                        infoBean.setTagname(resourcetitleObject.optString("tagname", ""));
                        infoBean.setTagcolor(resourcetitleObject.optString("tagcolor", ""));
                        infoBeanList.add(infoBean);
                    }
                    infoListEntity.setInfo(infoBeanList);
                    infoArrayList.add(infoListEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoArrayList;
    }

}
