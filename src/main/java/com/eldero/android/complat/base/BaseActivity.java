/*
 * Gives every screen the same start-up order: set the layout, bind the views, let the subclass
 * create its presenter, attach it with the activity as both its view and its lifecycle, then call
 * initView and initData.
 */
package com.eldero.android.complat.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：设置布局、绑定控件、创建 presenter，再依次调用 initView 与 initData
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IView {
    protected P presenter;
    private Unbinder mUnbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        setPresenter();
        // A screen may leave presenter null in setPresenter; attaching and detaching are then
        // skipped.
        if (presenter != null) {
            presenter.attachView(this, this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();
}
