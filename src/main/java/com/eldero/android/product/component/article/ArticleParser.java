/*
 * Turns the JSON text of an article response into an ArticleEntity, with one method for text
 * articles and one for picture articles. Both treat a non-null modecode field as a server error
 * and return an entity holding only its message. Missing fields become empty strings. Any
 * exception is printed and swallowed, so callers get an entity back in every case, possibly with
 * only some fields filled.
 */
package com.eldero.android.product.component.article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleParser {
    /**
     * After an error response or a parse exception, content is left unset; ArticlePresenter relies
     * on this, showing its empty view when content is null or empty.
     */
    public ArticleEntity parserContent(String info) {
        ArticleEntity articleEntity = new ArticleEntity();
        try {
            // A body that is not a JSON object makes this constructor throw JSONException, caught
            // below, so the result is an entity with no fields set.
            JSONObject jsonObj = new JSONObject(info);
            // isNull is true both for a missing key and for an explicit JSON null, so only a
            // present, non-null modecode marks an error.
            if (!jsonObj.isNull("modecode")) {
                String message = jsonObj.optString("message", "");
                articleEntity.setMessage(message);
                return articleEntity;
            }
            // optString with an empty default turns an absent key into an empty string instead of
            // throwing.
            String titleId = jsonObj.optString("titleid", "");
            articleEntity.setTitleId(titleId);
            String title = jsonObj.optString("titletext", "");
            articleEntity.setTitle(title);
            String subtitle = jsonObj.optString("subtitle", "");
            articleEntity.setSubtitle(subtitle);
            String time = jsonObj.optString("time", "");
            articleEntity.setTime(time);
            String source = jsonObj.optString("source", "");
            articleEntity.setSource(source);
            String content = jsonObj.optString("titlecontent", "");
            articleEntity.setContent(content);
            String titlesubtext = jsonObj.optString("titlesubtext", "");
            articleEntity.setTitleSubText(titlesubtext);
            String url = jsonObj.optString("url", "");
            articleEntity.setUrl(url);
            String downurl = jsonObj.optString("downurl", "");
            articleEntity.setDownUrl(downurl);
            String commentnum = jsonObj.optString("commentnum", "");
            articleEntity.setCommentnum(commentnum);
            String readnum = jsonObj.optString("readnum", "");
            articleEntity.setReadnum(readnum);
            String poitype = jsonObj.optString("poitype", "");
            articleEntity.setPoitype(poitype);
            String poiLocation = jsonObj.optString("poilocation", "");
            articleEntity.setPoiLocation(poiLocation);
            String address = jsonObj.optString("address", "");
            articleEntity.setAddress(address);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleEntity;
    }

    /**
     * Uses the same error check and field defaults as parserContent, but for picture articles. It
     * reads the header fields, then reads each element of pics into an ArticlePicsEntity.
     */
    public ArticleEntity parserPicContent(String urlpic) {
        ArticleEntity articleEntity = new ArticleEntity();
        // 解析文章内容
        try {
            JSONObject jsonObj = new JSONObject(urlpic);
            if (!jsonObj.isNull("modecode")) {
                String message = jsonObj.optString("message", "");
                articleEntity.setMessage(message);
                return articleEntity;
            }
            // 标题
            String title = jsonObj.optString("titletext", "");
            articleEntity.setTitle(title);
            // 时间
            String time = jsonObj.optString("time", "");
            articleEntity.setTime(time);
            // 来源
            String source = jsonObj.optString("source", "");
            articleEntity.setSource(source);
            // url
            String url = jsonObj.optString("url", "");
            articleEntity.setUrl(url);
            // downUrl
            String downurl = jsonObj.optString("downurl", "");
            articleEntity.setDownUrl(downurl);
            // 多图
            JSONArray picsjson = jsonObj.optJSONArray("pics");
            // A missing or empty pics array leaves the pictures list unset rather than set to an
            // empty list.
            if (picsjson != null && picsjson.length() > 0) {
                ArrayList<ArticlePicsEntity> articlePicsEntityList = new ArrayList<>();
                for (int i = 0; i < picsjson.length(); i++) {
                    // getJSONObject throws if an element is not an object. The list is then never
                    // attached, though the header fields read before that stay set.
                    JSONObject picjson = picsjson.getJSONObject(i);
                    ArticlePicsEntity picBean = new ArticlePicsEntity();
                    // 图片地址
                    String picurl = picjson.optString("picurl", "");
                    picBean.setPicUrl(picurl);
                    String sourcePic = picjson.optString("source", "");
                    picBean.setSource(sourcePic);
                    String timePic = picjson.optString("time", "");
                    picBean.setTime(timePic);
                    String titleIdPic = picjson.optString("titleid", "");
                    picBean.setTitleId(titleIdPic);
                    String titleSubTextPic = picjson.optString("titlesubtext", "");
                    picBean.setTitleSubText(titleSubTextPic);
                    String titleTextPic = picjson.optString("titletext", "");
                    picBean.setTitleText(titleTextPic);
                    articlePicsEntityList.add(picBean);
                }
                articleEntity.setPicsList(articlePicsEntityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articleEntity;
    }

}
