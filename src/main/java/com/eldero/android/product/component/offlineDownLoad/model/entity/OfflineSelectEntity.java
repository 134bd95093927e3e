/*
 * Serializable holder for one column, passed whole to OfflineInfolist through an Intent extra.
 * OfflineMyList matches entries by cateId and compares zipTime with the server copy. It writes
 * isupdate "1" when the server package differs and "0" after a successful download.
 */
package com.eldero.android.product.component.offlineDownLoad.model.entity;

import java.io.Serializable;

/**
 * 可离线下载的一个栏目：id、名称、图片、类型、下载时间、打包时间、是否有更新与是否选中（"1" 选中，"2" 未选）
 */
public class OfflineSelectEntity implements Serializable {
    private String cateId;
    private String cateName;
    private String cateImg;
    /**
     * cateType is the only field with a default, "1". Every other field stays null until set, so a
     * server copy with a null zipTime skips the update check.
     */
    private String cateType = "1";
    private String cateTime;
    private String onlyTitle;
    private String zipTime;
    /**
     * isupdate holds "0" or "1" as text, not a boolean, matching what OfflineMyList writes.
     */
    private String isupdate;
    private String resSubscribe;
    private String isSubed;

    public OfflineSelectEntity() {
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateImg() {
        return cateImg;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getCateTime() {
        return cateTime;
    }

    public void setCateTime(String cateTime) {
        this.cateTime = cateTime;
    }

    public String getOnlyTitle() {
        return onlyTitle;
    }

    public void setOnlyTitle(String onlyTitle) {
        this.onlyTitle = onlyTitle;
    }

    public String getZipTime() {
        return zipTime;
    }

    public void setZipTime(String zipTime) {
        this.zipTime = zipTime;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getResSubscribe() {
        return resSubscribe;
    }

    public void setResSubscribe(String resSubscribe) {
        this.resSubscribe = resSubscribe;
    }

    public String getIsSubed() {
        return isSubed;
    }

    public void setIsSubed(String isSubed) {
        this.isSubed = isSubed;
    }
}
