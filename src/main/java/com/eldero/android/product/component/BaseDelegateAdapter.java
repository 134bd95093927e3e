/*
 * Base class for vlayout DelegateAdapter sections. Subclasses supply a layout id and a BaseHolder
 * for each view type; this class inflates the rows, binds the item at each position into its
 * holder, and forwards row clicks to an optional listener. notifyRefresh replaces the item list
 * and notifyMore appends to it, and each triggers a full notifyDataSetChanged. The LayoutHelper
 * given to the constructor is handed back to the DelegateAdapter as this section's layout.
 */
package com.eldero.android.product.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.base.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * DelegateAdapter适配器的基类，作用在于简化适配器内容的书写
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseHolder<T>> {

    /**
     * Starts as an empty list so getItemCount is 0 before any data arrives. notifyRefresh swaps in
     * the caller's own list object, so later appends go into that list.
     */
    protected List<T> mInfos = new ArrayList<>();
    protected LayoutHelper mLayoutHelper;
    protected OnItemClickListener mOnItemClickListener = null;

    public BaseDelegateAdapter(LayoutHelper mLayoutHelper) {
        this.mLayoutHelper = mLayoutHelper;
    }

    /**
     * 刷新
     */
    public void notifyRefresh(List<T> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void notifyMore(List<T> infos) {
        // Appends into whatever list the last notifyRefresh installed, or into the initial empty
        // list if notifyRefresh was never called.
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, final int position) {
        holder.setData(mInfos.get(position), position);
        // The listener is looked up at click time, so a listener set after binding still receives
        // clicks. The size check skips the callback once the list has been emptied.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null && mInfos.size() > 0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public List<T> getInfos() {
        return mInfos;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }

    /**
     * 根据位置获取item
     */
    public T getItem(int position) {
        // Only a null list gives null; a position outside the list still throws from List.get.
        return mInfos == null ? null : mInfos.get(position);
    }

    /**
     * 释放所有Holder
     */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            final View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);

        }
    }

    /**
     * 设置条目点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Takes the raw listener type, so items reach onItemClick without a generic type check.
        mOnItemClickListener = listener;
    }
}
