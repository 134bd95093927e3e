/*
 * Presenter contract that pairs attachView for a BaseView subtype with detachView.
 */
package com.eldero.android.product.component.offlineDownLoad.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}
