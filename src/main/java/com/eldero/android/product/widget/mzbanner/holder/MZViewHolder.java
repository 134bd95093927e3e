/*
 * Per-page contract: the banner calls createView to build the page, then onBind to fill it with
 * that position's item.
 */
package com.eldero.android.product.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页的视图：创建页面并绑定数据
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
