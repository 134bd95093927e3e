/*
 * Describes a subscription category by id, name, order and background colour, all held as strings;
 * SubscribeClassifyAdapter shows only the name, read through getClassname.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

/**
 * 订阅分类
 */
@Keep
public class SubscribeClassifyBean {

    /**
     * Stores the four strings as given, in the order id, name, order, background colour; the empty
     * constructor leaves them all null.
     */
    public SubscribeClassifyBean(String classid, String classname, String orderid, String classbgcolor) {
        this.classid = classid;
        this.classname = classname;
        this.orderid = orderid;
        this.classbgcolor = classbgcolor;
    }

    public SubscribeClassifyBean() {
    }

    private String classid;
    // 分类名称
    private String classname;
    // 分类顺序
    private String orderid;
    // 分类背景色
    private String classbgcolor;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Returned exactly as stored; nothing here checks that it is a valid colour string.
     */
    public String getClassbgcolor() {
        return classbgcolor;
    }

    public void setClassbgcolor(String classbgcolor) {
        this.classbgcolor = classbgcolor;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

}
