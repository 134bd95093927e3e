/*
 * Base for list adapters that bind ClickableViewHolder and keep a Context handed in through
 * bindContext; getContext returns null until bindContext has been called.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 头像等列表的适配器基类：保存创建条目时的上下文
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<ClickableViewHolder> {
    private Context context;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
    }
}
