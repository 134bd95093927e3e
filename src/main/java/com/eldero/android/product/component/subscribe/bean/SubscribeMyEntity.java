/*
 * Wraps the "my subscriptions" reply: a result, a message and the subscribed items, kept under
 * @Keep so shrinking leaves the class and its members as written.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 我的订阅解析存储信息的实体类
 */
@Keep
public class SubscribeMyEntity {
    private String result;
    private String message;
    /**
     * The items sit under the name resource; the list is null until set.
     */
    private List<MySubscribeBean> resource;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MySubscribeBean> getResource() {
        return resource;
    }

    public void setResource(List<MySubscribeBean> resource) {
        this.resource = resource;
    }
}
