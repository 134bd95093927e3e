/*
 * Lists the calls a presenter may make on its page, plus the creation of the presenter.
 */
package com.eldero.android.complat.base;

/**
 * 页面与 Presenter 之间的基础约定
 */
public interface IView {
    /**
     * 创建并赋值 presenter
     */
    void setPresenter();

    void showEmptyView();

    void toastMessage(String msg);
}
