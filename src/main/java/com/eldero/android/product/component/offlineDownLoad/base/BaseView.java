package com.eldero.android.product.component.offlineDownLoad.base;

/**
 * Views implement setPresenter to link themselves to their presenter.
 */
public interface BaseView {
    /**
     * 关联presenter 和 view
     */
    void setPresenter();
}
