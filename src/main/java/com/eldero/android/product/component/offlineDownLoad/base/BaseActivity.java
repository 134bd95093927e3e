/*
 * Subclasses supply the layout id and two hooks. onCreate inflates before xUtils injection so the
 * annotated views exist, and it injects before initView so those fields are non-null there.
 */
package com.eldero.android.product.component.offlineDownLoad.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.xutils.x;

/**
 * 离线模块的 Activity 基类：设置布局后由 xUtils 注入控件与点击事件，再依次调用 initView 与 initData
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        x.view().inject(this);
        initView();
        initData();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();
}
