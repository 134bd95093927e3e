/*
 * Tracks two flags, whether the view exists and whether the first showing is still pending. It
 * checks them from both onViewCreated and setUserVisibleHint, because either one can arrive first.
 */
package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载 Fragment：视图建好且对用户可见时才调用 onFirstUserVisible，之后的显示与隐藏分别调用
 * onUserVisible 与 onUserInvisible。直接添加（不在 ViewPager 中）的 Fragment 默认可见。
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs initView and initData before isPrepared is set, so onFirstUserVisible always
        // comes after them.
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        prepareFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is dropped here, but getUserVisibleHint keeps
        // it. For example, a ViewPager sets true first, and onViewCreated then finds the view
        // prepared and visible and fires onFirstUserVisible.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                prepareFirstVisible();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    private void prepareFirstVisible() {
        if (isPrepared && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view go through onFirstUserVisible again.
        isPrepared = false;
        isFirstVisible = true;
    }

    /**
     * 第一次对用户可见，适合首次加载数据
     */
    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
