/*
 * Feeds a list of light apps to one section of a vlayout DelegateAdapter, drawing each as a cell
 * with a title and an icon. The type string given at construction picks one cell style for the
 * whole list. getItemViewType, getLayoutId and getHolder turn that choice into a layout and a
 * holder. notifyRefresh replaces the list and notifyMore appends to it, and both redraw every
 * item. Clicks go to the optional OnItemClickListener with the bean and its position.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class LightAppAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout helper supplied by the caller and returned unchanged from onCreateLayoutHelper; it
     * decides how this section's cells are arranged.
     */
    protected LayoutHelper mLayoutHelper;
    protected List<LightAppBean> mInfos = new ArrayList<LightAppBean>();
    public interface OnItemClickListener {
        void onItemClick(LightAppBean bean, int pos);
    }
    protected OnItemClickListener mOnItemClickListener = null;
    /**
     * View type codes. Any unexpected code falls back to the two-item layout and TwoGridHolder in
     * both getLayoutId and getHolder.
     */
    private final int TWO_TYPE = 0;
    private final int FOUR_TYPE = 1;
    /**
     * Cell style switch: "2" means FOUR_TYPE, while "1" or any other value, null included, means
     * TWO_TYPE.
     */
    private String  type;

    public LightAppAdapter(LayoutHelper layoutHelper, String type) {
        mLayoutHelper = layoutHelper;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void notifyRefresh(List<LightAppBean> infos) {
        // Stores the caller's list itself rather than a copy, so later notifyMore calls append
        // into that same list.
        mInfos = infos;
        notifyDataSetChanged();
    }

    public void notifyMore(List<LightAppBean> infos) {
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The two holder kinds each have a setData of the same shape but share no base type, so
        // each is cast on its own.
        if(holder instanceof TwoGridHolder){
            ((TwoGridHolder) holder).setData(mInfos.get(position), position);
        } else if(holder instanceof FourGridHolder){
            ((FourGridHolder) holder).setData(mInfos.get(position), position);
        }

        // The listener keeps the position given at bind time; the size check keeps a click from
        // calling get on an empty list.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null && mInfos.size() > 0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public RecyclerView.ViewHolder getHolder(View v, int viewType) {
        if(viewType == TWO_TYPE){
            return new TwoGridHolder(v);
        }else if(viewType == FOUR_TYPE) {
            return new FourGridHolder(v);
        }else{
            return new TwoGridHolder(v); }
        }

    @Override
    public int getItemViewType(int position) {
        // The same type comes back for every position, so all cells in one adapter share one
        // layout.
        if("1".equals(type)){
            return TWO_TYPE;
        }else if("2".equals(type)) {
            return FOUR_TYPE;
        } else{
            return TWO_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public int getLayoutId(int viewType) {
        if(viewType == TWO_TYPE){
            return R.layout.lightapp_two_item;
        }else if(viewType == FOUR_TYPE){
            return R.layout.lightapp_four_item;
        }else{
            return R.layout.lightapp_two_item;
        }
    }

    /**
     * Cell for the lightapp_four_item layout: title and icon only, with no divider lines.
     */
    class FourGridHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;

        public FourGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(LightAppBean appBean, int position) {
            titleTv.setText(appBean.getAppname());

            String iconPath = appBean.getIconpath();
            // Loads the icon through LoaderUtils, showing the placeholder drawable while it loads
            // and on error, with no cross-fade.
            new LoaderUtils.Builder().load(iconPath).into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false).show();

        }
    }

    /**
     * Cell for the lightapp_two_item layout. Besides the title and icon it toggles top, bottom and
     * right divider lines by position, and that arithmetic treats the list as two cells per row.
     */
    class TwoGridHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.right_line)
        View rightLine;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public TwoGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(LightAppBean appBean, int position) {
            titleTv.setText(appBean.getAppname());
            String iconPath = appBean.getIconpath();
            new LoaderUtils.Builder().load(iconPath).into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false).show();

            // Only positions 0 and 1 show a top line. The line is inset 12dp on the left for
            // position 0 and 12dp on the right for position 1.
            if (position == 0) {
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                params.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            } else if (position == 1) {
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                params.setMargins(0, 0, DensityUtils.dp2px(12), 0);
            } else {
                topLine.setVisibility(View.GONE);
            }

            // The last row gets no bottom line. With 6 items, positions 4 and 5 hide it; with 5
            // items only position 4 does, since it sits alone in its row.
            if (getItemCount() % 2 == 0) {
                if (position >= getItemCount() - 2) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == getItemCount() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }

            if(position % 2 == 0){
                rightLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                params.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            }else{
                rightLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                params.setMargins(0, 0, DensityUtils.dp2px(12), 0);
            }
        }
    }
}
