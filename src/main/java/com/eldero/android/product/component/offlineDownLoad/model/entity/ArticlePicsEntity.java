/*
 * Plain holder of two strings with getters and setters. Both start null and are returned exactly
 * as set, so callers check for null before display.
 */
package com.eldero.android.product.component.offlineDownLoad.model.entity;

/**
 * 离线组图中一张图片的标题与说明
 */
public class ArticlePicsEntity {
    private String titleText;
    private String titleSubText;

    public ArticlePicsEntity() {
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }
}
