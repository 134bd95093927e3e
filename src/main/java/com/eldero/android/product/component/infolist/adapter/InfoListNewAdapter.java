/*
 * Lets InfoListAdapter, a list-style adapter, supply the rows of one vlayout DelegateAdapter
 * section. Each RecyclerView row is an empty FrameLayout, and at bind time the inner adapter
 * builds or reuses the row view for that position and the frame hosts it. Item count, view types
 * and data all come from the inner adapter, so data changes go through notifyRefresh or
 * notifyMore, which update it and then redraw the whole section.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

/**
 * vlayout 中的信息列表：各种列表样式的行由 {@link InfoListAdapter} 生成与绑定，本类把它们放进
 * RecyclerView 的行中
 */
public class InfoListNewAdapter extends DelegateAdapter.Adapter<InfoListNewAdapter.RowHolder> {
    private final LayoutHelper mLayoutHelper;
    private final InfoListAdapter mRows;
    private OnItemClickListener mListener;

    public InfoListNewAdapter(LayoutHelper layoutHelper, Activity activity) {
        mLayoutHelper = layoutHelper;
        mRows = new InfoListAdapter(activity);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void notifyRefresh(List<InfoBean> list) {
        mRows.notifyRefresh(list);
        notifyDataSetChanged();
    }

    public void notifyMore(List<InfoBean> list) {
        mRows.notifyMore(list);
        notifyDataSetChanged();
    }

    public List<InfoBean> getInfos() {
        return mRows.getList();
    }

    public void stopAudio() {
        mRows.stopAudio();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mRows.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.getItemViewType(position);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // The frame's current child is offered to getView for reuse; only when a different view
        // comes back is the frame emptied and the new row added, so after binding the frame holds
        // just the returned row.
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = mRows.getView(position, old, frame);
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row);
        }
        // mListener is read when the click happens, so a listener set after binding still takes
        // effect.
        frame.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(getInfos().get(position), position);
            }
        });
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InfoBean bean, int position);
    }
}
