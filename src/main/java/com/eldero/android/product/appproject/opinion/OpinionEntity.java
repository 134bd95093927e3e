/*
 * Holds one feedback entry as six string fields behind a public no-argument constructor and plain
 * getters and setters. Nothing is validated or converted, so createtime stays a raw string and
 * every field stays null until it is set.
 */
package com.eldero.android.product.appproject.opinion;

/**
 * 一条意见反馈
 */
public class OpinionEntity {
    private String iid;
    private String siteid;
    private String content;
    private String contact;
    private String createtime;
    private String loginname;

    /**
     * The empty constructor lets an instance be created first and filled through the setters
     * afterwards.
     */
    public OpinionEntity() {
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
