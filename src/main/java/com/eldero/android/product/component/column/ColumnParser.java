/*
 * Turns a column-list JSON response into a ColumnEntity that carries the response flag and a
 * sorted list of ResourceBean rows. Each array element is copied field by field, with a default
 * for every missing key. The list is then sorted by orderid, and isShow is set by position: for a
 * channel the first SHOWCOLUMNNUM entries get "1" and the rest get "0", and for a category every
 * entry gets "0".
 */
package com.eldero.android.product.component.column;

import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnParser {


    /**
     * Sorts ascending by orderid through ResourceBean.compareTo. The sort runs before isShow is
     * set, so this order decides which entries count as shown.
     */
    private static final Comparator<ResourceBean> COMPARATOR = new Comparator<ResourceBean>() {
        @Override
        public int compare(ResourceBean o1, ResourceBean o2) {
            return o1.compareTo(o2);
        }
    };


    /**
     * Null, "" or "{}" gives null. Otherwise an entity is returned; its resource list stays unset
     * if "resource" is absent or parsing throws, and a throw leaves no flag either. isChannel
     * chooses whether id goes to channelid or cateid.
     */
    public ColumnEntity parseCol(String doc,String id,boolean isChannel) {
        ColumnEntity columnEntity = new ColumnEntity();
        if (doc != null && !"".equals(doc) && !"{}".equals(doc)) {
            try {
                JSONObject object = new JSONObject(doc);
                // A missing flag becomes "". The presenter still treats "" as a new version
                // whenever it differs from the flag it has stored.
                String flag = object.optString("flag", "");
                columnEntity.setFlag(flag);
                JSONArray resourceArr = object.optJSONArray("resource");
                List<ResourceBean> columnList = new ArrayList<>();
                // A response with a flag but no "resource" array returns the entity with its flag
                // set and no list. If that flag is new, the presenter then deletes the cached rows
                // for the id and inserts nothing.
                if (resourceArr == null) {
                    return columnEntity;
                }
                for (int i = 0; i < resourceArr.length(); i++) {
                    // A non-object element gives a null coObj; the exception that follows is
                    // caught below and leaves the resource list and the flag unset.
                    JSONObject coObj = resourceArr.optJSONObject(i);
                    ResourceBean entity = new ResourceBean();
                    entity.setResourceId(coObj.optString("resourceid", ""));
                    entity.setInventtype(coObj.optString("inventtype", ""));
                    entity.setResourceName(coObj.optString("resourcename", ""));
                    entity.setCommonType(coObj.optString("commontype", ""));
                    entity.setHudongType(coObj.optString("hudongtype", ""));
                    entity.setParid(coObj.optString("parid", ""));
                    // Only one of channelid and cateid is filled, and the other keeps its ""
                    // default. That choice decides which DAO query can find the row later.
                    if (isChannel) {
                        entity.setChannelid(id);
                    } else {
                        entity.setCateid(id);
                    }
                    entity.setHudongUrl(coObj.optString("hudongurl", ""));
                    entity.setLightapptype(coObj.optString("lightapptype", ""));
                    entity.setLightappurl(coObj.optString("lightappurl", ""));
                    entity.setResourceType(coObj.optString("resourcetype", ""));
                    entity.setCateimgUrl(coObj.optString("cateimgurl", ""));
                    entity.setIslogin(coObj.optString("islogin", ""));
                    entity.setBannerid(coObj.optString("bannerid", ""));
                    // The numeric defaults differ from field to field: 0 for orderid, 1 for
                    // iscomment and 0 for issearch. isshowtopview and showtype default to "0",
                    // while the other strings default to "".
                    entity.setOrderid(coObj.optInt("orderid", 0));
                    entity.setWeibotype(coObj.optString("weibotype", ""));
                    entity.setIscomment(coObj.optInt("iscomment", 1));
                    entity.setIssearch(coObj.optInt("issearch", 0));
                    entity.setTime(coObj.optString("time", ""));
                    entity.setIsshowtopview(coObj.optString("isshowtopview", "0"));
                    entity.setShowtype(coObj.optString("showtype", "0"));
                    columnList.add(entity);
                }
                Collections.sort(columnList, COMPARATOR);
                for (int i = 0; i < columnList.size(); i++) {
                    if (isChannel) {
                        // For example, with a limit of 2 and sorted orderids 2, 5 and 9, indexes 0
                        // and 1 get "1" and index 2 gets "0".
                        if (i < BaseConfig.SHOWCOLUMNNUM) {
                            columnList.get(i).setIsShow("1");
                        } else {
                            columnList.get(i).setIsShow("0");
                        }
                    } else {
                        columnList.get(i).setIsShow("0");
                    }
                }
                columnEntity.setResource(columnList);
            } catch (Exception e) {
                e.printStackTrace();
                // an unread list is no change, so the cached columns stay
                columnEntity.setFlag(null);
            }
        } else {
            return null;
        }
        return columnEntity;
    }

}
