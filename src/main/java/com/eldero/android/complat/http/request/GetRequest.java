/*
 * Appends every parameter to the resolved address as an encoded query parameter, after any query
 * the address already has.
 */
package com.eldero.android.complat.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼在地址上
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    /**
     * Each entry goes through addParam, so null values become empty strings.
     */
    public GetRequest addParams(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        // For example, "list.do?page=1" with the parameter size=10 becomes
        // "list.do?page=1&size=10".
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
