/*
 * Receives either the result or an error code with its message.
 */
package com.eldero.android.complat.http.callback;

/**
 * 请求结果回调，在主线程调用
 */
public interface RequestCallBack<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
