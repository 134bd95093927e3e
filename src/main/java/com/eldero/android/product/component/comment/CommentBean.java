/*
 * Holds one comment as plain string fields, each reached only through its getter and setter.
 * Counts and flags such as goodnum and isgood are strings too, so any arithmetic or test on them
 * is left to callers.
 */
package com.eldero.android.product.component.comment;

/**
 * 一条评论
 */
public class CommentBean {
    private String commentid;
    private String nameimage;
    private String name;
    private String infotime;
    private String address;
    private String goodnum;
    private String context;
    private String clienttype;
    private String isgood;

    /**
     * Every field stays null until it is set; unlike InfoBean, no empty-string defaults are given,
     * so callers must allow for null from any getter.
     */
    public CommentBean() {
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getNameimage() {
        return nameimage;
    }

    public void setNameimage(String nameimage) {
        this.nameimage = nameimage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }
}
