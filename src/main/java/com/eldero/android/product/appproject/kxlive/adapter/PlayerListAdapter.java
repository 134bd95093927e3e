/*
 * Lists players as rows with a cover image, a title and a duration. Every row uses one layout and
 * one holder, and setData fills it from a KxPlayerBean.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseHolder;
import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.KxPlayerBean;

public class PlayerListAdapter extends BaseRecyclerViewAdapter<KxPlayerBean> {

    /**
     * The view type is ignored here and in getLayoutId, so every row is built the same way.
     */
    @Override
    public BaseHolder<KxPlayerBean> getHolder(View v, int viewType) {
        return new MyHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.kx_player_list_item;
    }

    public class MyHolder extends BaseHolder<KxPlayerBean> {

        /**
         * These three fields are set by PlayerListAdapter$MyHolder_ViewBinding and cleared by its
         * unbind.
         */
        @BindView(R.id.item_first_image)
        ImageView firstIv;
        @BindView(R.id.item_title)
        TextView titleTv;
        @BindView(R.id.item_duration)
        TextView durationTv;

        public MyHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final KxPlayerBean data, int position) {
            // The image is center-cropped into firstIv, and the same default background drawable
            // serves as both the placeholder and the error image.
            new LoaderUtils.Builder()
                    .into(firstIv)
                    .load(data.getFirst_image())
                    .centerCrop()
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
            titleTv.setText(data.getTitle());
            durationTv.setText(data.getDuration());
        }
    }
}
