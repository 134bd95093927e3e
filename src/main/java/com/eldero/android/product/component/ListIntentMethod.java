/*
 * Central dispatcher that turns a tapped info item into the screen for its info type. Topics open
 * WrapFragmentActivity, maps open a street or map view, hyperlinks open WebviewActivity, picture
 * sets open the photo browser, and everything else opens the article screen. The from tag goes to
 * every target. For "push" the hyperlink case adds new-task flags here, while the topic case
 * relies on WrapFragmentActivity.intent to add the same flags.
 */
package com.eldero.android.product.component;

import android.content.Context;
import android.content.Intent;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;

/**
 * 说明：点击事件的最终都到当前
 */
public class ListIntentMethod {

    public static void intentActivity(Context context, InfoBean infoBean, String from) {
        // A null info type throws NullPointerException at the switch, so every item needs a type.
        String infoType = infoBean.getInfoType();   //4 图片集 5超链接 6 文章 7 地图 8 专题(静态)，9，专题（动态）
        switch (infoType) {
            // Type "9" is passed as topic kind 1 and "8" as kind 2, the codes WrapFragmentActivity
            // uses for dynamic and static topics.
            case "9"://专题
                WrapFragmentActivity.intent(context, infoBean.getZtid(), infoBean.getZname(), 1, from);
                break;
            case "8"://专题
                WrapFragmentActivity.intent(context, infoBean.getZtid(), infoBean.getZname(), 2, from);
                break;
            case "7": //地图
                String poitype = infoBean.getPoitype();
                String poiLocation = infoBean.getPoiLocation();
                // Both branches open something only when the location is non-empty and contains a
                // comma; otherwise nothing happens. poitype "3" opens street view with both parts
                // parsed as doubles, for example "116.4,39.9" gives 116.4 and 39.9. Any other
                // poitype opens the map with the raw strings and the address.
                if ("3".equals(poitype)) {
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        String[] split = poiLocation.split(",");
                        // A non-numeric part makes parseDouble throw NumberFormatException, so no
                        // screen is opened.
                        LBSStreetActivity.intent(context, Double.parseDouble(split[0]), Double.parseDouble(split[1]), from);
                    }
                } else {
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        LBSMapActivity.intent(context, poiLocation.split(",")[0], poiLocation.split(",")[1], infoBean.getAddress(), from);
                    }
                }
                break;
            case "6": //文章
                String url = infoBean.getUrl();
                String imageurl = infoBean.getImageurl();
                ArticleActivity.intentArticle(context, infoBean, infoType, url, imageurl, from);
                break;
            case "5"://超链接
                Intent intent = new Intent();
                intent.putExtra(WebviewActivity.URL, infoBean.getUrl());
                intent.putExtra(WebviewActivity.TITLE, infoBean.getInfotitle());
                intent.putExtra(WebviewActivity.ISGOBACK, "0");
                intent.putExtra(WebviewActivity.TOP_TYOE, "0");
                intent.putExtra("from",from);
                intent.setClass(context, WebviewActivity.class);
                // Only when from is "push" are NEW_TASK and CLEAR_TOP added. Other callers start
                // the web view in their current task.
                if ("push".equals(from)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                context.startActivity(intent);
                break;
            case "4"://图片集
                PhotoBrowseActivity.intent(context, infoBean, from);
                break;
            // Any code not listed above falls back to the article screen through its
            // three-argument overload.
            default: //文章
                ArticleActivity.intentArticle(context, infoBean, from);
                break;
        }
    }
}
