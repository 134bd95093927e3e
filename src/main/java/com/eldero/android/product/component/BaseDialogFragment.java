/*
 * Base dialog fragment that inflates the subclass layout, binds its views with ButterKnife, and
 * lets the subclass create a presenter. That presenter is attached to this view on creation and
 * detached in onDestroy. initView and then initData run once the view exists.
 */
package com.eldero.android.product.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.base.IView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import butterknife.ButterKnife;

/**
 * DialogFragment 基类：加载布局、绑定控件、创建 presenter，再依次调用 initView 与 initData
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends RxDialogFragment implements IView {
    protected P presenter;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, view);
        // Subclasses assign presenter here. Leaving it null is allowed and skips both attachView
        // and detachView.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this, this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // This null check matches the one in onCreateView, so a fragment without a presenter can
        // still be destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();
}
