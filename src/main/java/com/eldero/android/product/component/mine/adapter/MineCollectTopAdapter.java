/*
 * Supplies a single fixed header row to a vlayout page. Its only job is to forward taps on the
 * 'more' text to an optional listener. Nothing in the row depends on data, so binding does
 * nothing.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.product.R;

public class MineCollectTopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnMoreClickListener mListener;

    /**
     * The listener is read at tap time, so it may be set or changed after the row is created. With
     * null, taps do nothing.
     */
    public void setOnMoreClickListener(OnMoreClickListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_collect_top_item, parent, false);
        return new TopHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class TopHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.more_arraw_iv)
        TextView moreIv;
        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The click handler is attached once per holder, at creation, not on each bind.
            moreIv.setOnClickListener((view)->{
                if (mListener != null){
                    mListener.onMoreClick();
                }
            });
        }
    }

    public interface OnMoreClickListener{
        void onMoreClick();
    }
}
