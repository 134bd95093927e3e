/*
 * Supplies the one threading rule shared by the request builders.
 */
package com.eldero.android.complat.http.common;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 io 线程执行、在主线程接收结果。返回原始类型，未指明类型的 Observable.create 也可接到有类型的结果上
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    @SuppressWarnings("rawtypes")
    public static ObservableTransformer applySchedulers() {
        // Each call returns a new transformer. Because it uses subscribeOn, the blocking network
        // and file work runs off the main thread wherever it is composed.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
