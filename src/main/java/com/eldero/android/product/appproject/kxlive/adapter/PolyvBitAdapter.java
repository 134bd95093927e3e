/*
 * Fills a RecyclerView with the definitions taken from a PolyvLiveBitrateVO, one text row each,
 * and marks the one flagged as selected. A single click listener is shared by every row, and each
 * row's position is stored as the tag on its text view. updateBitrates swaps in a new list.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveDefinitionVO;
import com.eldero.android.product.R;

import java.util.List;

public class PolyvBitAdapter extends RecyclerView.Adapter<PolyvBitAdapter.BitViewHolder>{

    private Context context;
    /**
     * Stays null when the constructor or updateBitrates gets a null value object; getItemCount and
     * onBindViewHolder both check for null or empty before reading it.
     */
    private List<PolyvLiveDefinitionVO> definitions;
    private View.OnClickListener onClickListener;

    public PolyvBitAdapter(PolyvLiveBitrateVO bitsVO, Context context) {
        this.context = context;
        if (bitsVO != null) {
            this.definitions = bitsVO.getDefinitions();
        }
    }

    @Override
    public PolyvBitAdapter.BitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes in the item layout are not
        // applied by RecyclerView.
        View view = View.inflate(context, R.layout.polyv_bit_item, null);
        return new BitViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PolyvBitAdapter.BitViewHolder holder, int position) {
        // With no definitions getItemCount already returns 0, so this guard only matters if the
        // list empties between counting and binding.
        if(definitions == null || definitions.size() ==0) return;

        if(position > definitions.size()){
            holder.setBitName(context.getString(R.string.unknow));
            return ;
        }

        holder.setBitName(definitions.get(position).definition);
        // The position goes into the tag so that a click listener can tell which definition its
        // row came from; selected state mirrors hasSelected.
        holder.bitName.setTag(position);
        holder.bitName.setSelected(definitions.get(position).hasSelected);
        // Set only when non-null, so a listener given after binding reaches only rows bound later,
        // and a recycled row keeps its old listener if none is set.
        if (onClickListener != null) {
            holder.bitName.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        if(definitions == null || definitions.isEmpty()) return 0;
        return definitions.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class BitViewHolder extends RecyclerView.ViewHolder {
        public TextView bitName;

        public BitViewHolder(View bitView) {
            super(bitView);
            bitName = bitView.findViewById(R.id.live_bit_name);
        }

        public void setBitName(String name){
            bitName.setText(name);
        }
    }

    /**
     * Replaces the list without notifying the adapter, so the rows refresh only after the caller
     * notifies it; a null argument keeps the old list.
     */
    public void updateBitrates(PolyvLiveBitrateVO bitrateVO) {
        if (bitrateVO != null) {
            this.definitions = bitrateVO.getDefinitions();
        }
    }
}
