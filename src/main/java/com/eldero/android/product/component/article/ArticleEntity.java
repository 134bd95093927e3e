/*
 * Plain data holder for one article's detail. It keeps string fields for the text, counts,
 * location and links, plus a list of pictures, with a no-argument constructor and plain getters
 * and setters.
 */
package com.eldero.android.product.component.article;

import java.util.ArrayList;

/**
 * 文章详情
 */
public class ArticleEntity {
    private String titleId;
    private String title;
    private String subtitle;
    private String time;
    private String source;
    /**
     * content is stored exactly as given, and any markup it holds is not processed here.
     */
    private String content;
    private String titleSubText;
    private String url;
    private String downUrl;
    /**
     * Both counts are kept as strings, so callers must parse them before doing arithmetic. A null
     * or non-numeric value passes through unchanged.
     */
    private String commentnum;
    private String readnum;
    private String poitype;
    private String poiLocation;
    private String address;
    private String message;
    /**
     * The picture list is null until it is set, so callers must check it before iterating.
     */
    private ArrayList<ArticlePicsEntity> picsList;

    /**
     * The empty constructor leaves every field null until the setters fill it.
     */
    public ArticleEntity() {
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show here.
     */
    public ArrayList<ArticlePicsEntity> getPicsList() {
        return picsList;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list also appear
     * in this entity.
     */
    public void setPicsList(ArrayList<ArticlePicsEntity> picsList) {
        this.picsList = picsList;
    }
}
