/*
 * A single-row vlayout adapter that shows at most the first two notice titles. A tap anywhere on
 * the row calls the listener, which gets no position.
 */
package com.eldero.android.product.component.infolist.adapter;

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
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickListener{
        void onClick();
    }

    protected LayoutHelper mLayoutHelper;
    private OnClickListener mListener;
    /**
     * This is set only by the constructor and kept by reference, so a change to the caller's list
     * shows on the next rebind.
     */
    private List<String> titles = new ArrayList<>();


    public InfoListNoticeAdapter(LayoutHelper layoutHelper, List<String> titles) {
        this.mLayoutHelper = layoutHelper;
        this.titles = titles;
    }

    public void setOnClickListener(OnClickListener listener){
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NoticeHolder)holder).setData(titles);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // All the titles share one row.
        return 1;
    }

    class NoticeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_title_one_tv)
        TextView oneTv;
        @BindView(R.id.item_title_two_tv)
        TextView twoTv;


        public NoticeHolder(View itemView) {
            super(itemView);
            //进行绑定
            ButterKnife.bind(this,itemView);
            // The whole item is the tap target, not either title alone.
            itemView.setOnClickListener(view -> {
                if(mListener != null){
                    mListener.onClick();
                }
            });
        }

        public void setData(List<String> titles){
            // Example: one title hides the second line; three titles show the first two and ignore
            // the third; an empty list matches neither branch and leaves the views as they were.
            if(titles.size() == 1){
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.GONE);
                oneTv.setText(titles.get(0));
            }else if(titles.size() >= 2){
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.VISIBLE);
                oneTv.setText(titles.get(0));
                twoTv.setText(titles.get(1));
            }
        }
    }
}
