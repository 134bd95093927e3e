/*
 * Wraps a flag and a list of subscription categories; @Keep stops code shrinking from removing or
 * renaming the class, which matters when its fields are read by name.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 订阅分类解析存储信息的实体类
 */
@Keep
public class SubscribeClassifyEntity {
    private String flag;
    private List<SubscribeClassifyBean> classes;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SubscribeClassifyBean> getClasses() {
        return classes;
    }

    public void setClasses(List<SubscribeClassifyBean> classes) {
        this.classes = classes;
    }
}
