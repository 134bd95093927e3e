/*
 * Holds one picture of an article's picture list. It keeps the image address plus the source, time
 * and title texts shown with it, all as strings with plain getters and setters.
 */
package com.eldero.android.product.component.article;

/**
 * 组图中的一张图片
 */
public class ArticlePicsEntity {
    private String picUrl;
    private String source;
    private String time;
    /**
     * titleId has the same name as the field in ArticleEntity, but nothing here checks that the
     * two match.
     */
    private String titleId;
    private String titleSubText;
    private String titleText;

    public ArticlePicsEntity() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
