/*
 * Carries everything known about one subscribable resource: its id, name, icon URL, type codes,
 * links, flags and ordering, mostly as strings, plus a subscribed flag and an int top state. The
 * adapters in this package read the name and icon URL, and SubscribeMyListAdapter shows a top
 * label when topid is nonzero. SubscribeListAdapter flips the subscribed flag through
 * setSubscribed and reports resourceid when a row's button is pressed.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

/**
 * 订阅具体信息
 */
@Keep
public class SubscribeInfoBean {

    /**
     * Leaves every string null, the subscribed flag false and topid 0.
     */
    public SubscribeInfoBean() {
        super();
    }

    // 是否订阅
    private boolean isSubscribed = false;

    /**
     * Takes all twenty values by position: the eighteen strings come first in field order, then
     * isSubscribed and topid. Swapping two string arguments therefore still compiles and quietly
     * stores values in the wrong fields.
     */
    public SubscribeInfoBean(String resourceid, String resourcename, String cateimgurl,
                             String resourcetype, String commontype, String hudongtype, String hudongurl, String classid,
                             String parid, String inventtype, String lightappurl, String issearch,
                             String islogin, String bannerid, String iscomment, String weibotype,
                             String orderid, String ordertype, boolean isSubscribed, int topid) {
        super();
        this.resourceid = resourceid;
        this.resourcename = resourcename;
        this.cateimgurl = cateimgurl;
        this.resourcetype = resourcetype;
        this.commontype = commontype;
        this.hudongtype = hudongtype;
        this.hudongurl = hudongurl;
        this.classid = classid;
        this.parid = parid;
        this.inventtype = inventtype;
        this.lightappurl = lightappurl;
        this.issearch = issearch;
        this.islogin = islogin;
        this.bannerid = bannerid;
        this.iscomment = iscomment;
        this.weibotype = weibotype;
        this.orderid = orderid;
        this.ordertype = ordertype;
        this.isSubscribed = isSubscribed;
        this.topid = topid;
    }

    // 栏目id
    private String resourceid;
    // 栏目名称
    private String resourcename;
    // 栏目图标
    private String cateimgurl;
    // 栏目类别
    private String resourcetype;
    // 解析类型
    private String commontype;

    private String hudongtype;
    // 回调页面
    private String hudongurl;
    // 分类id
    private String classid;

    private String parid;
    // 调查、投票
    private String inventtype;
    // 栏目链接
    private String lightappurl;
    // 回调页面中是否需要检索
    private String issearch;
    // 是否需要登录
    private String islogin;
    // 推荐栏目id
    private String bannerid;
    // 是否需要评论
    private String iscomment;

    private String weibotype;
    // 栏目顺序
    private String orderid;
    // 栏目类别
    private String ordertype;
    // 置顶
    private int topid;

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    /**
     * resourcename is the row title in both list adapters.
     */
    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    /**
     * cateimgurl is handed unchanged to LoaderUtils by both list adapters to fill the row icon.
     */
    public String getCateimgurl() {
        return cateimgurl;
    }

    public void setCateimgurl(String cateimgurl) {
        this.cateimgurl = cateimgurl;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getHudongurl() {
        return hudongurl;
    }

    public void setHudongurl(String hudongurl) {
        this.hudongurl = hudongurl;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * resourceid is the value SubscribeListAdapter passes to OnAddBtnClick when the row's button
     * is pressed.
     */
    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * For SubscribeMyListAdapter, zero means no top label and any other value shows one.
     */
    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    /**
     * The flag starts false, so an entry built with the empty constructor reads as not subscribed,
     * and its row shows the add button until changeItem sets it.
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * setSubscribed and setIsSubscribed write the same field, just as isSubscribed and
     * getIsSubscribed read it, so either naming reaches one shared state.
     */
    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    /**
     * Returns the same value as isSubscribed(), so code that uses get-prefixed names sees the same
     * flag through this method.
     */
    public boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
