/*
 * Holds the address and an ordered parameter map; subclasses only turn them into an OkHttp
 * Request. The call is made inside fromCallable, so nothing is sent until execute subscribes, and
 * each execute sends the request again.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求基类：在 io 线程执行，结果（响应体文本）在主线程交给回调。
 * 带生命周期的 execute 在指定事件发生后不再回调。
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /**
     * 添加参数，null 按空字符串发送
     */
    @SuppressWarnings("unchecked")
    public R addParam(String key, String value) {
        // Parameters are keyed by name, so adding a key twice keeps the last value at the first
        // key's position.
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    protected abstract Request buildRequest(HttpUrl httpUrl);

    public void execute(RequestCallBack<String> callBack) {
        observable().subscribe(new CallbackObserver<>(callBack));
    }

    public <E> void execute(LifecycleProvider<E> lifecycle, E event, RequestCallBack<String> callBack) {
        // The lifecycle binding comes after the thread switch, so once the event fires the
        // callback is no longer called.
        observable().compose(lifecycle.<String>bindUntilEvent(event)).subscribe(new CallbackObserver<>(callBack));
    }

    private Observable<String> observable() {
        return Observable.fromCallable(() -> {
            HttpUrl httpUrl = HttpUtils.resolve(url);
            if (httpUrl == null) {
                // Thrown inside the callable, this reaches onError and then the callback with code
                // -1.
                throw new ApiException(ApiException.UNKNOWN, "请求地址有误", null);
            }
            // try-with-resources closes the response after body.string() has read the whole body.
            // A failed status goes out as its own code, so a 500 gives onFail(500, ...).
            try (Response response = HttpUtils.client().newCall(buildRequest(httpUrl)).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new ApiException(response.code(), "网络异常(" + response.code() + ")", null);
                }
                return body.string();
            }
        }).compose(RxSchedulers.applySchedulers());
    }
}
