/*
 * Lists live players, one row each, showing the player's name and its channel id under a fixed
 * label.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseHolder;
import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.KxLivePlayerBean;

public class LivePlayerListAdapter extends BaseRecyclerViewAdapter<KxLivePlayerBean> {

    /**
     * Every view type gets the same holder and the same layout, so the list has only one kind of
     * row.
     */
    @Override
    public BaseHolder<KxLivePlayerBean> getHolder(View v, int viewType) {
        return new MyHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.kx_live_player_list_item;
    }

    public class MyHolder extends BaseHolder<KxLivePlayerBean> {

        /**
         * Assigned by LivePlayerListAdapter$MyHolder_ViewBinding and set back to null by its
         * unbind, so setData relies on binding having happened first.
         */
        @BindView(R.id.item_name_tv)
        TextView nameTv;
        @BindView(R.id.item_channelid_tv)
        TextView channelidTv;

        public MyHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final KxLivePlayerBean data, int position) {
            nameTv.setText(data.getName());
            // The channel id follows a fixed label, so an id of 123 shows as 频道号：123.
            channelidTv.setText("频道号："+data.getChannelId());
        }
    }
}
