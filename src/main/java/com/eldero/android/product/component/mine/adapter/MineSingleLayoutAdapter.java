/*
 * Adds one vlayout row of five menu entries, messages, favorites, offline downloads, settings and
 * recommendations, set 8dp below the row above. The row has no data to bind. Its holder only turns
 * each tap into the matching call on an optional listener, which is read when the tap happens so
 * it can be set at any time.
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
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

public class MineSingleLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    /**
     * Passing null turns all five entries into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_single_item, parent, false);
        return new MyHolder(itemView);
    }

    /**
     * There is nothing to bind, because the entries are static and their handlers are set once in
     * the holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // The 8dp gap is applied by the layout helper, outside the row's own layout, for example
        // 24 px at density 3.
        layoutHelper.setMarginTop(DensityUtils.dp2px(8));
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
       return 1;
    }

    class MyHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.itme_setting_tv)
        TextView settingTv;
        @BindView(R.id.itme_collect_tv)
        TextView collectTv;
        @BindView(R.id.itme_offline_download_tv)
        TextView offlineTv;
        @BindView(R.id.itme_message_tv)
        TextView messageTv;
        @BindView(R.id.itme_recommend_tv)
        TextView recommendTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Each entry maps to exactly one listener method, and mListener is looked up on every
            // tap.
            messageTv.setOnClickListener((view->{
                if(mListener != null){
                    mListener.onMessage();
                }
            }));
            collectTv.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onCollection();
                }
            });
            offlineTv.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onOffline();
                }
            });
            settingTv.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onSetting();
                }
            });
            recommendTv.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onRecommend();
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onMessage();
        void onCollection();
        void onOffline();
        void onSetting();
        void onRecommend();

    }
}
