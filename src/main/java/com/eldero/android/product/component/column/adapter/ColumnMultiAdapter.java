/*
 * Lists column names as plain text rows whose data is swapped as a whole through notifyChanged. A
 * null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A tap
 * reports the row's layout position to the click listener, which must be set before rows are
 * created.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnMultiAdapter extends RecyclerView.Adapter {

    private List<ResourceBean> list = new ArrayList<>();
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;// 条目点击事件接口

    /**
     * 设置子View的点击事件
     */
    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row.
     */
    public void notifyChanged(List<ResourceBean> data) {
        if (data == null) {
            list = new ArrayList<>();
        } else {
            list = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the current row count, the same value as getItemCount, and 0 when empty.
     */
    public int getColumnList() {
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_mulit_item, parent, false);
        MulitHolder mulitHolder = new MulitHolder(view);
        // The listener is attached only here, so setOnItemClickListener must come before the first
        // layout pass.
        handleMoreOnClick(mulitHolder);
        return mulitHolder;
    }

    /**
     * 处理点击事件
     */
    private void handleMoreOnClick(MulitHolder mulitHolder) {
        if (mOnItemClickListener != null) {
            mulitHolder.itemView.setOnClickListener(
                    view -> mOnItemClickListener.OnItemClickListener(view, mulitHolder.getLayoutPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceBean bean = list.get(position);
        MulitHolder mulitHolder = (MulitHolder) holder;
        mulitHolder.titleTv.setText(bean.getResourceName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class MulitHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;

        MulitHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_mult_tv);
        }
    }
}
