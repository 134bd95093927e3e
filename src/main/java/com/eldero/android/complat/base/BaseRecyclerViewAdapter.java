/*
 * Keeps the item list, inflates each row from getLayoutId and wraps it with getHolder. It then
 * hands each holder its item and installs a click handler that reports the item currently at the
 * clicked row.
 */
package com.eldero.android.complat.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类，子类只需给出布局与 Holder
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mInfos = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public void notifyRefresh(List<T> infos) {
        // The given list itself becomes the backing list and every row is redrawn; the list is not
        // copied, so later changes to it show up at the next refresh.
        mInfos = infos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is clicked, not when it was bound, so a row
            // shifted by inserts reports its current item. A row pending removal gives NO_POSITION
            // (-1), which the range check ignores.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos >= 0 && pos < mInfos.size()) {
                mOnItemClickListener.onItemClick(mInfos.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public T getItem(int position) {
        return mInfos.get(position);
    }

    public abstract int getLayoutId(int viewType);

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }
}
