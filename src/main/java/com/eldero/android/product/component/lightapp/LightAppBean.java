/*
 * Holds one light app record: a Long id and eleven String fields, with an empty constructor, an
 * all-fields constructor and a getter and setter for each field. In this document the adapter
 * reads appname and iconpath to draw a cell, and AppWebviewActivity receives an app id and name
 * separately through its intent extras.
 */
package com.eldero.android.product.component.lightapp;

public class LightAppBean {

    /**
     * A Long rather than a long, so the empty constructor leaves the id null instead of zero.
     */
    private Long id;
    private String appid;
    private String resourceid;
    private String appname;
    private String url;
    private String iconpath;
    /**
     * Values such as isopen and isshowtopview are kept as strings, not booleans; nothing in this
     * class parses or checks them.
     */
    private String isopen;
    private String isshowtopview;
    private String hudongtype;
    private String lightapptype;
    private String collectionTime;
    private String mark;

    // 其中为公有的空参构造函数
    public LightAppBean() {

    }

    /**
     * Arguments are assigned one to one in declared order, so callers must pass them in exactly
     * this sequence. Since every argument after id is a String, a swapped pair still compiles.
     */
    public LightAppBean(Long id, String appid, String resourceid, String appname,
                        String url, String iconpath, String isopen, String isshowtopview,
                        String hudongtype, String lightapptype, String collectionTime,String mark){

        this.id = id;
        this.appid = appid;
        this.resourceid = resourceid;
        this.appname = appname;
        this.url = url;
        this.iconpath = iconpath;
        this.isopen = isopen;
        this.isshowtopview = isshowtopview;
        this.hudongtype = hudongtype;
        this.lightapptype = lightapptype;
        this.collectionTime = collectionTime;
        this.mark = mark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
