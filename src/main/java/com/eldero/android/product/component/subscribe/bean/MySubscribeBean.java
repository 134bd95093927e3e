/*
 * Holds one of the user's subscriptions as a resource id, an operation time kept as a string, and
 * an int top state. The full constructor stores all three as given, while the empty one leaves
 * both strings null and topid 0 for the setters to fill in.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

/**
 * 保存我的订阅项
 */
@Keep
public class MySubscribeBean {

    public MySubscribeBean(String resourceid, String oprtime, int topid) {
        super();
        this.resourceid = resourceid;
        this.oprtime = oprtime;
        this.topid = topid;
    }

    public MySubscribeBean() {
        super();
    }

    // 栏目id
    private String resourceid;
    // 操作时间
    private String oprtime;
    // 置顶状态
    private int topid;

    public String getOprtime() {
        return oprtime;
    }

    public void setOprtime(String oprtime) {
        this.oprtime = oprtime;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

}
