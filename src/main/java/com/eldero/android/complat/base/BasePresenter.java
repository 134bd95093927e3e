/*
 * Holds the page weakly so that a pending request does not keep a destroyed page alive. After
 * detachView, getView returns null, so callers must check it before use; getLifecycle still
 * returns the provider given at attach.
 */
package com.eldero.android.complat.base;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：持有页面的弱引用与其生命周期，页面销毁后 getView() 返回 null
 */
public abstract class BasePresenter<V extends IView, E> {
    private WeakReference<V> mViewRef;
    private LifecycleProvider<E> mLifecycle;

    public void attachView(V view, LifecycleProvider<E> lifecycle) {
        mViewRef = new WeakReference<>(view);
        mLifecycle = lifecycle;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public LifecycleProvider<E> getLifecycle() {
        return mLifecycle;
    }
}
