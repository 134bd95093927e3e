/*
 * Carries the like flag and the like and comment counts for one item, with plain getters and
 * setters.
 */
package com.eldero.android.product.component.praise;

/**
 * 点赞与评论数：isgood 为 "true" 时本机已点赞
 */
public class PariseNumBean {
    private String isgood;
    /**
     * Counts are kept as text, so a caller must parse them before doing any arithmetic on them.
     */
    private String goodnum;
    private String commentnum;

    public PariseNumBean() {
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
