/*
 * ViewHolder with a generic $ lookup that returns any child of the item view as the caller's type.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可点击的 ViewHolder，$(id) 查找子控件
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder {

    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }
}
