/*
 * Holds one parsed subscription response: a flag string and the list of SubscribeInfoBean entries,
 * both null until their setters are called.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 订阅解析存储信息的实体类
 */
@Keep
public class SubscribeEntity {
    private String flag;
    private List<SubscribeInfoBean> resource;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SubscribeInfoBean> getResource() {
        return resource;
    }

    public void setResource(List<SubscribeInfoBean> resource) {
        this.resource = resource;
    }
}
