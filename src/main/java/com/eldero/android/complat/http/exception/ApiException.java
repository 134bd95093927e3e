/*
 * Carries a numeric code beside the message, so a callback gets both from any failure; handle
 * turns any Throwable into one.
 */
package com.eldero.android.complat.http.exception;

import retrofit2.HttpException;

/**
 * 请求或数据处理出错时带给回调的异常
 */
public class ApiException extends Exception {
    /**
     * 非 HTTP 错误（网络中断、解析失败等）的错误码
     */
    public static final int UNKNOWN = -1;
    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * HTTP 错误取其状态码，其他错误为 {@link #UNKNOWN}
     */
    public static ApiException handle(Throwable e) {
        // An ApiException passes through unchanged, so a code set by a request builder, such as a
        // failed HTTP status, survives.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // A Retrofit HttpException, for example a 404 from a service call, becomes code 404 with
        // the status in the message.
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), "网络异常(" + ((HttpException) e).code() + ")", e);
        }
        return new ApiException(UNKNOWN, "网络异常，请稍后重试", e);
    }
}
