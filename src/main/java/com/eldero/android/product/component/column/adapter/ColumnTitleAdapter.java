/*
 * Supplies a single header row for a vlayout DelegateAdapter: one item showing the fixed title
 * string, placed by the LayoutHelper passed in. onCreateLayoutHelper hands that same helper back,
 * so the delegate adapter lays out this section with it.
 */
package com.eldero.android.product.component.column.adapter;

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

public class ColumnTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    private String  title;

    public ColumnTitleAdapter(LayoutHelper layoutHelper, String title) {
        mLayoutHelper = layoutHelper;
        this.title = title;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_title_item, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        TitleHolder titleHolder = (TitleHolder) holder;
        titleHolder.setData(title);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even when the title is null or empty.
        return 1;
    }

    /**
     * Not static, and bound by ButterKnife through ColumnTitleAdapter$TitleHolder_ViewBinding.
     */
    class TitleHolder extends RecyclerView.ViewHolder{

        /**
         * Left package-private because the binding class assigns it directly.
         */
        @BindView(R.id.column_title_tv)
        TextView titleTv;
        public TitleHolder(View view) {
            super(view);
            // Fills titleTv; setData relies on this having run, or it fails on a null view.
            ButterKnife.bind(this,view);
        }

        public void setData(String string) {
            titleTv.setText(string);
        }
    }
}
