/*
 * RecyclerView adapter for saved search keywords. It keeps them in the base class's mInfos list
 * and draws each one with search_history_item. Each row's delete icon reports its current position
 * to the ItemDeleteListener given to setDeleteListener, and the listener's owner removes the row
 * through deleteItem. addItem, deleteItem and deleteAll each edit mInfos and then issue the
 * matching notify call.
 */
package com.eldero.android.product.component.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.base.BaseHolder;
import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.product.R;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<SearchHistoryBean> {

    private ItemDeleteListener mDeleteListener;

    public void addItem(SearchHistoryBean bean){
        // New keywords go to index 0 to keep newest-first order; notifyItemInserted(0) shifts
        // every existing row down by one.
        mInfos.add(0 , bean);
        notifyItemInserted(0);
    }

    public void deleteItem(int position){
        // Drops the row at that index; notifyItemRemoved keeps the other rows' positions in step
        // with the list.
        mInfos.remove(position);
        notifyItemRemoved(position);
    }

    public void deleteAll(){
        mInfos.clear();
        // A whole-list change, so the rows are redrawn without per-row animation.
        notifyDataSetChanged();
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.search_history_item;
    }

    @Override
    public BaseHolder<SearchHistoryBean> getHolder(View v, int viewType) {
        return new MyHolder(v);
    }

    /**
     * Same as getItem(position).getKeyword(); position must name an existing row.
     */
    public String getKeyword(int position){
        return getItem(position).getKeyword();
    }

    public class MyHolder extends BaseHolder<SearchHistoryBean> {
        @BindView(R.id.item_history_tv)
        TextView titleTv;
        @BindView(R.id.item_delete_iv)
        ImageView deleteTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SearchHistoryBean info, int position) {
            titleTv.setText(info.getKeyword());
            // A delete listener must be set before any row is tapped. The listener receives the
            // row's position when it is tapped, as rows above it may have gone since its bind.
            deleteTv.setOnClickListener(v -> mDeleteListener.OnItemDeleteListener(getAdapterPosition()));
        }
    }

    public void setDeleteListener(ItemDeleteListener listener){
        this.mDeleteListener = listener;
    }

    public interface ItemDeleteListener{
        void OnItemDeleteListener(int pos);
    }

}
