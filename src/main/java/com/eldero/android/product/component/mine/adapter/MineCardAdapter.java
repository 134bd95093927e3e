/*
 * Feeds a one-row card carousel into a vlayout page, made of a banner of images with a row of dot
 * indicators underneath. Callers hand in either server image URLs or local drawable ids, and
 * binding prefers the URLs, falling back to the local ids. Each bind rebuilds the dots, gives the
 * banner its pages and starts it, and a page listener moves the selected dot. Pages are drawn by
 * BannerViewHolder, which loads either kind of source through Glide and reports taps by position
 * to the optional listener.
 */
package com.eldero.android.product.component.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineCardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists start empty, so a bind before any refresh gives the banner no pages.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<Integer> localImageUrls = new ArrayList<>();
    private OnBannerClickListener mListener;
    /**
     * Dot views for the current pages, kept at adapter level so the page listener can reach them.
     * They are rebuilt on every setData.
     */
    private ArrayList<ImageView> mIndicators = new ArrayList<>();

    public void setOnBannerClickListener(OnBannerClickListener listener){
        this.mListener = listener;
    }

    /**
     * The list is stored as given, not copied. It must not be null, because binding calls isEmpty
     * on it.
     */
    public void notifyRefresh(List<String> imageUrls){
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }
    /**
     * Holds drawable resource ids, which are shown only while the URL list is empty.
     */
    public void notifyRefreshLocal(List<Integer> imageUrls){
        this.localImageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_card_item, parent, false);
        return new CardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // pictures from the server, once given, replace the local ones
        ((CardHolder) holder).setData(imageUrls.isEmpty() ? localImageUrls : imageUrls);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width cell, matching the item count of one.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class CardHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_card)
        MZBannerView banner;
        @BindView(R.id.card_indicator_container)
        LinearLayout indicatorLl;
        public CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The banner height is a third of the screen width less 20dp. For example, a 1080 px
            // wide screen at density 3 gives (1080 - 60) / 3 = 340 px.
            int imageHeight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20)) / 3;
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = imageHeight;
            // The banner's own indicator is hidden because this row draws its own dots.
            banner.setIndicatorVisible(false);
            banner.setDelayedTime(BaseConfig.BANNER_INTERVAL);
            //自定义左右滑动边距
            banner.setViewMargin(0, DensityUtils.dp2px(30));
        }

        public void setData(List<?> imageUrls){
            // Old dots are removed first so repeated binds do not stack them, which keeps the dot
            // count equal to the page count.
            indicatorLl.removeAllViews();
            mIndicators.clear();
            for (int j = 0; j < imageUrls.size(); j++) {
                ImageView imageView = new ImageView(banner.getContext());
                imageView.setPadding(6, 0, 6, 0);
                // The first dot starts selected to match the first page shown.
                if (j == 0) {
                    imageView.setImageResource(R.drawable.mine_card_indicator_selected);
                }else {
                    imageView.setImageResource(R.drawable.mine_card_indicator_normal);
                }
                mIndicators.add(imageView);
                indicatorLl.addView(mIndicators.get(j));
            }

            // The lambda supplies a fresh BannerViewHolder each time the banner asks for one.
            banner.setPages(imageUrls, () -> new BannerViewHolder());
            banner.start();
            banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    // Lights only the dot whose index equals the selected position and resets all
                    // the others.
                    for (int i = 0; i < mIndicators.size(); i++) {
                        if (i == position){
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_selected);
                        }else {
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_normal);
                        }
                    }

                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Draws one banner page. createView must run before onBind, because onBind uses the image view
     * that createView stores.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the banner decides how the page is attached.
            View view = LayoutInflater.from(context).inflate(R.layout.mine_card_image_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // The position captured here is the value the listener receives on tap.
            mImageView.setOnClickListener((imageView)->{
                if (mListener != null){
                    mListener.OnBannerClick(position);
                }
            });

            // Crops to fill, then rounds the corners by 20 px. RESOURCE disk caching keeps the
            // transformed image, and load errors show the default background.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(20)))
                    .error(R.drawable.general_default_imagebg2_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // Integer data is loaded as a drawable resource id, and anything else is cast to
            // String and loaded as a URL. Both use a 400 ms cross-fade.
            if (data instanceof Integer){
                Glide.with(context).load((Integer)data)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(mImageView);
            }else {
                Glide.with(context).load(((String)data))
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(mImageView);
            }
        }
    }

    public interface OnBannerClickListener{
        void OnBannerClick(int position);
    }
}
