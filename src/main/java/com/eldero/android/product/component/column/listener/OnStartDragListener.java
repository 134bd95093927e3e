/*
 * Callback that asks the receiver to start dragging the given row's view holder.
 */
package com.eldero.android.product.component.column.listener;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
