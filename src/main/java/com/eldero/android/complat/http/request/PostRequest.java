/*
 * Sends the parameters as an url-encoded form body in the order they were added; any query already
 * in the address stays on the URL.
 */
package com.eldero.android.complat.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * POST 表单请求
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    /**
     * 添加表单字段，null 按空字符串发送
     */
    public PostRequest upForms(String key, String value) {
        // Works the same as addParam, so a repeated key keeps only its last value.
        return addParam(key, value);
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(httpUrl).post(form.build()).build();
    }
}
