/*
 * Process-wide event bus: post wraps a tag and data in an Event and pushes it into one shared
 * subject, and toObservable gives each caller a filtered view of that stream.
 */
package com.eldero.android.product.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：按标签发送与订阅事件，数据可以为 null
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * A publish subject delivers only events posted after a subscription starts; serializing lets
     * several threads post at once.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstace() {
        return INSTANCE;
    }

    public void post(String tag, Object data) {
        // Wrapping in Event lets null data travel, since RxJava 2 rejects null items. The tag must
        // not be null, or the filter in toObservable fails on it.
        bus.onNext(new Event(tag, data));
    }

    /**
     * @return 该标签的事件流，每个元素是一个事件
     */
    public Observable<Event> toObservable(String tag) {
        return bus.filter(event -> event.tag.equals(tag));
    }

    public static class Event {
        public final String tag;
        public final Object data;

        Event(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }
}
