/*
 * Unpacks the ApiException into the code and message that RequestCallBack takes, so callers never
 * handle the exception itself.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;

/**
 * 把 Observable 的结果转给 {@link RequestCallBack}
 */
public class CallbackObserver<T> extends BaseObserver<T> {
    private final RequestCallBack<T> callBack;

    public CallbackObserver(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onFail(ApiException e) {
        callBack.onFail(e.getCode(), e.getMessage());
    }
}
