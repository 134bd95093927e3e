/*
 * Factory the banner calls once per instantiated page to get a new holder.
 */
package com.eldero.android.product.widget.mzbanner.holder;

/**
 * 为每个轮播页创建 ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
