/*
 * Shows each PolyvUser's picture as an avatar in a RecyclerView, with Glide loading the image into
 * each row's ImageView.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvUser;
import com.eldero.android.product.R;

import java.util.List;

public class AvatarRecyclerViewAdapter extends AbsRecyclerViewAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes to the list show up once the
     * adapter is notified; each adapter position indexes this list directly.
     */
    private List<PolyvUser> urls;

    public AvatarRecyclerViewAdapter(RecyclerView recyclerView, List<PolyvUser> urls){
        super(recyclerView);
        this.urls = urls;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // to the item while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.polyv_rtmp_recyclerview_item_mian,viewGroup,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder clickableViewHolder, int i) {
        if(clickableViewHolder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) clickableViewHolder;
            // The memory cache is skipped, so every bind reloads the picture; the same
            // missing-face drawable shows while loading and on failure.
            Glide.with(getContext()).load(urls.get(i).getPic())
                    .apply(new RequestOptions().skipMemoryCache(true).dontAnimate().placeholder(R.drawable.polyv_rtmp_missing_face).error(R.drawable.polyv_rtmp_missing_face)).into(itemViewHolder.iv_avatar);
        }
        // Runs after the image load, so the superclass bind still happens for any holder type,
        // including ones that are not ItemViewHolder.
        super.onBindViewHolder(clickableViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    private class ItemViewHolder extends ClickableViewHolder {

        private ImageView iv_avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_avatar = $(R.id.iv_avatar);
        }
    }
}
