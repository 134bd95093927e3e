/*
 * Turns a one-second timer into a countdown stream for UI code.
 */
package com.eldero.android.product.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 倒计时：每秒在主线程发出剩余秒数，到 0 后结束
 */
public class RxCountDown {

    public static Observable<Integer> countDown(int seconds) {
        // The first value arrives after one second. For example, 3 gives 2, 1, 0 and then
        // completes, while 0 completes with no value.
        return Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(passed -> seconds - 1 - passed.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
