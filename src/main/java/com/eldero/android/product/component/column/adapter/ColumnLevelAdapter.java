/*
 * Shows first-level columns in a RecyclerView, each row a title plus an image loaded from the
 * bean's cateimgUrl. The constructor's list is used as given, so later changes to it appear only
 * after the caller notifies the adapter. A tap reports the holder's layout position to the
 * listener set through setOnItemClickListener.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;

import java.util.List;

/**
 * 一级栏目切换
 */
public class ColumnLevelAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. A null list would fail in getItemCount.
     */
    private List<ResourceBean> list;
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;// 条目点击事件接口

    public ColumnLevelAdapter(List<ResourceBean> list) {
        this.list = list;
    }

    /**
     * 设置子View的点击事件
     */
    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener l) {
        // Must be called before rows are created, because onCreateViewHolder attaches the
        // listener; holders built earlier stay without click handling.
        this.mOnItemClickListener = l;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_level_item, parent, false);
        LevelHolder levelHolder = new LevelHolder(view);
        handleMoreOnClick(levelHolder);
        return levelHolder;
    }

    private void handleMoreOnClick(LevelHolder levelHolder) {
        if (mOnItemClickListener != null) {
            // getLayoutPosition is read at tap time, so a recycled holder reports the row it shows
            // now, not the row it was created for.
            levelHolder.itemView.setOnClickListener(
                    view -> mOnItemClickListener.OnItemClickListener(view, levelHolder.getLayoutPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResourceBean bean = list.get(position);
        LevelHolder holder = (LevelHolder) viewHolder;
        holder.titleTv.setText(bean.getResourceName());
        // LoaderUtils is given the target view and the URL, and show starts the load, so the image
        // may arrive after the row is on screen.
        new LoaderUtils.Builder().into(holder.columnIv).load(bean.getCateimgUrl()).show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class LevelHolder extends RecyclerView.ViewHolder {
        private ImageView columnIv;
        private TextView titleTv;

        LevelHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_level_tv);
            columnIv = itemView.findViewById(R.id.item_level_iv);
        }
    }

}
