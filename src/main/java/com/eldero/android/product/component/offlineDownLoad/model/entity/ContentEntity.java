/*
 * Plain data holder for an offline article's text fields, with one getter and setter per field and
 * no other behaviour.
 */
package com.eldero.android.product.component.offlineDownLoad.model.entity;

/**
 * 离线文章的正文（json.txt 的内容）
 */
public class ContentEntity {
    /**
     * Every field is a String, including time, orderid and topid. No number or date parsing
     * happens here, and values keep whatever form the setter received.
     */
    private String address;
    private String author;
    private String downurl;
    private String iscomment;
    private String orderid;
    private String poilocation;
    private String poitype;
    private String source;
    private String subtitle;
    private String time;
    private String titlecontent;
    private String titleid;
    private String titlesubtext;
    private String titletext;
    private String topid;
    /**
     * url and downurl are independent; neither is derived from or checked against the other.
     */
    private String url;

    /**
     * The no-argument constructor leaves all sixteen fields null, and getters return null until a
     * setter runs.
     */
    public ContentEntity() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPoilocation() {
        return poilocation;
    }

    public void setPoilocation(String poilocation) {
        this.poilocation = poilocation;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getTitlecontent() {
        return titlecontent;
    }

    public void setTitlecontent(String titlecontent) {
        this.titlecontent = titlecontent;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getTitlesubtext() {
        return titlesubtext;
    }

    public void setTitlesubtext(String titlesubtext) {
        this.titlesubtext = titlesubtext;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
