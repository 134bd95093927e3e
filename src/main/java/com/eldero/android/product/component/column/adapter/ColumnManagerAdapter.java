/*
 * Drives one of two column grids on a column management screen. Type 0 shows "my columns", which
 * can be edited, deleted and reordered by drag; any other type shows "more columns", which can
 * only be tapped. While an item is dragged, an ItemDragHelperCallback calls onItemMove, which
 * reorders the list and passes the move on to the MoveListener. Positions below
 * BaseConfig.CANDELETECOLUMNNUM are fixed: they show no delete icon, cannot start a drag and
 * cannot be a drop target. Listeners and the drag callback must be set before rows are created,
 * because onCreateViewHolder wires them.
 */
package com.eldero.android.product.component.column.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;
import com.eldero.android.product.component.column.listener.OnStartDragListener;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 栏目管理Adapter
 */
public class ColumnManagerAdapter extends RecyclerView.Adapter implements ItemDragHelperCallback.OnItemMoveListener {

    /**
     * View-type values. getItemViewType returns the same one for every row based on mType, so one
     * adapter never mixes the two layouts.
     */
    private final int MINE_COLUMN = 0; //我的栏目样式
    private final int MORE_COLUMN = 1; //更多栏目样式
    private int mType; //栏目类型
    /**
     * The constructor replaces this with the caller's list. add, delete and onItemMove then change
     * that list in place, so the caller sees the same order.
     */
    private List<ResourceBean> list = new ArrayList<>();
    // 拖动开始的监听接口，在需要重新排序的地方通过接口调用方法
    private final OnStartDragListener mDragStartListener;
    private MyRecyclerListener.MoveListener mMoveListener;// 拖动事件接口
    private ItemDragHelperCallback mItemDragHelperCallback;
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;// 条目点击事件接口

    /**
     * Flipped by setEdit, which rebinds every row so delete icons show or hide. It also gates row
     * taps and dragging.
     */
    private boolean isEdit = false;//是否显示编辑状态

    public ColumnManagerAdapter(List<ResourceBean> list, int type, OnStartDragListener dragListener) {
        this.list = list;
        mType = type;
        mDragStartListener = dragListener;
    }

    /**
     * 设置子View的点击事件
     */
    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * 设置执行的Callback
     */
    public void setItemDragHelperCallback(ItemDragHelperCallback helperCallback) {
        this.mItemDragHelperCallback = helperCallback;
    }

    /**
     * 设置Move事件
     */
    public void setMoveListener(MyRecyclerListener.MoveListener moveListener) {
        this.mMoveListener = moveListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * For add the position must lie in 0..size, and for delete in 0..size-1; otherwise the list
     * throws IndexOutOfBoundsException. Item-level notifications animate just the changed row.
     */
    public void add(int position, ResourceBean model) {
        list.add(position, model);
        notifyItemInserted(position);
    }

    public List<ResourceBean> getList() {
        return list;
    }

    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Compares against the literal 0, which equals MINE_COLUMN.
        if (mType == 0) {
            return MINE_COLUMN;
        }
        return MORE_COLUMN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == MINE_COLUMN) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_manager_mine_item, viewGroup, false);
            MineViewHolder mineViewHolder = new MineViewHolder(view);
            //长按后打开拖动
            handleLongPress(mineViewHolder);
            //点击事件
            handleMineOnClick(mineViewHolder);
            //删除事件
            handleDeleteClick(mineViewHolder);
            return mineViewHolder;
        } else if (viewType == MORE_COLUMN) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_manager_more_item, viewGroup, false);
            MoreViewHolder moreViewHolder = new MoreViewHolder(view);
            handleMoreOnClick(moreViewHolder);
            return moreViewHolder;
        }
        // Reached only for a view type other than MINE_COLUMN and MORE_COLUMN, which
        // getItemViewType never returns.
        return null;
    }

    /**
     * 处理长按拖动
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleLongPress(MineViewHolder mineViewHolder) {
        if (mItemDragHelperCallback != null) {
            // 编辑状态下，位置不小于CANDELETECOLUMNNUM的条目可拖动
            mineViewHolder.itemView.setOnTouchListener((view, motionEvent) -> {
                if (isEdit() && mineViewHolder.getLayoutPosition() >= BaseConfig.CANDELETECOLUMNNUM) {
                    mItemDragHelperCallback.setLongPressEnabled(true);
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        // 按下时触发拖拽
                        mDragStartListener.onStartDrag(mineViewHolder);
                    }
                } else {
                    mItemDragHelperCallback.setLongPressEnabled(false);
                }
                return false;
            });
        }
    }


    /**
     * 处理点击事件
     */
    private void handleMineOnClick(MineViewHolder mineViewHolder) {
        if (mOnItemClickListener != null) {
            mineViewHolder.itemView.setOnClickListener(
                    view -> {
                        // In edit mode, taps on the row itself are ignored and only the delete
                        // icon reacts.
                        if (!isEdit) {
                            mOnItemClickListener.OnItemClickListener(view, mineViewHolder.getLayoutPosition());
                        }
                    });
        }
    }

    /**
     * 处理点击删除事件
     */
    private void handleDeleteClick(MineViewHolder mineViewHolder) {
        if (mOnItemClickListener != null) {
            mineViewHolder.deleteIv.setOnClickListener(
                    view -> mOnItemClickListener.OnItemClickListener(view, mineViewHolder.getLayoutPosition()));
        }
    }

    /**
     * 处理点击事件
     */
    private void handleMoreOnClick(MoreViewHolder moreViewHolder) {
        if (mOnItemClickListener != null) {
            moreViewHolder.itemView.setOnClickListener(
                    view -> mOnItemClickListener.OnItemClickListener(view, moreViewHolder.getLayoutPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResourceBean bean = list.get(position);
        switch (viewHolder.getItemViewType()) {
            case MINE_COLUMN:
                MineViewHolder mineViewHolder = (MineViewHolder) viewHolder;
                mineViewHolder.nameTv.setText(bean.getResourceName());
                // Rows 0..CANDELETECOLUMNNUM-1 never show the delete icon, even in edit mode. The
                // check uses the bind position, and notifyItemMoved does not rebind, so icons
                // follow their rows until the next full refresh.
                if (isEdit && position >= BaseConfig.CANDELETECOLUMNNUM) {
                    mineViewHolder.deleteIv.setVisibility(View.VISIBLE);
                } else {
                    mineViewHolder.deleteIv.setVisibility(View.GONE);
                }
                break;
            case MORE_COLUMN:
                MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
                moreViewHolder.nameTv.setText(bean.getResourceName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // 位置小于CANDELETECOLUMNNUM的条目不能作为拖拽目标
        if (toPosition < BaseConfig.CANDELETECOLUMNNUM) {
            return false;
        }
        notifyItemMoved(fromPosition, toPosition);
        ResourceBean bean = list.get(fromPosition);
        // Example with the list a..g: moving from 5 to 2 gives i = 3, the copy of f goes in at 2,
        // the original shifts to 6 and is removed there, and f ends at 2. Moving from 2 to 5
        // inserts c at 6 and removes index 2, so c ends at 5. Equal positions fall to the last
        // branch and leave the order unchanged.
        int i = fromPosition - toPosition;
        if (Math.abs(i) == 1) {
            // 交换相邻位置
            Collections.swap(list, fromPosition, toPosition);
        } else if (i > 0) {
            // 向前移动，+1 在后面
            list.add(toPosition, bean);
            list.remove(fromPosition + 1);
        } else {
            // 向后移动，+1 在前面
            list.add(toPosition + 1, bean);
            list.remove(fromPosition);
        }
        if (null != mMoveListener) {
            // Fired after the list is reordered, with the same indices. ColumnScrollAdapter.sort
            // uses the same index arithmetic, so a listener can replay the move there.
            mMoveListener.OnItemMovedListener(fromPosition, toPosition);
        }
        return true;
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;

        MoreViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_more_tv);
        }
    }

    /**
     * Holder for "my columns" rows. deleteIv is shown only in edit mode for positions at or above
     * CANDELETECOLUMNNUM.
     */
    private static class MineViewHolder extends RecyclerView.ViewHolder {

        private ImageView deleteIv;
        private TextView nameTv;

        MineViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            deleteIv = itemView.findViewById(R.id.item_delete_iv);
        }
    }
}
