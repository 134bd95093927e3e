/*
 * A single-row vlayout delegate adapter that shows a carousel of image URLs and titles. It uses
 * either the youth Banner or an MZBannerView, depending on the type id. notifyRefresh swaps in new
 * lists and rebinds, each holder's setData feeds those lists to its carousel, and page taps go to
 * the listener by index. When the data-saving setting read at construction is on, every page shows
 * a local placeholder drawable instead of its URL.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class InfoBannerNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the index of the tapped page within the carousel.
     */
    public interface OnBannerClickListener{
        void OnBannerClick(int position);
    }

    protected LayoutHelper mLayoutHelper;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerClickListener mListener;
    /**
     * This is read only in the constructor, so changing the setting later does not reach an
     * adapter that already exists.
     */
    private Boolean issaveflowopen;
    /**
     * Both holder kinds share this list. Each setData clears and refills it with one placeholder
     * id per URL, so the page count still matches the titles.
     */
    private List<Integer> defaultImgs = new ArrayList();
    private String type;
    private final int NORMAL_TYPE = 0;
    private final int MZ_TYPE = 1;
    public InfoBannerNewAdapter(LayoutHelper layoutHelper,String typeid) {
        this.mLayoutHelper = layoutHelper;
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        this.type=typeid;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener){
        this.mListener = listener;
    }

    /**
     * The lists are stored by reference, not copied; the single row is then rebound with them.
     */
    public void notifyRefresh(List<String> imageUrls,List<String> titles){
        this.imageUrls = imageUrls;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, and any other value falls back to the plain banner
        // layout.
        if (viewType == NORMAL_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(view);
        } else if (viewType == MZ_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner_mz, parent, false);
            return new BannerMzHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder)holder).setData(imageUrls,titles);
        } else if(holder instanceof BannerMzHolder){
            ((BannerMzHolder)holder).setData(imageUrls,titles);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a typeid of "8" gives MZ_TYPE, which creates BannerMzHolder with
        // infolist_item_banner_mz; "7", null or any other value gives the plain banner.
        if ("7".equals(type)) {
            return NORMAL_TYPE;
        } else if ("8".equals(type)) {
            return MZ_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        // The whole carousel is one row, whatever the number of images.
        return 1;
    }

    class BannerHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_banner)
        Banner banner;


        public BannerHolder(View itemView) {
            super(itemView);
            //进行绑定
            ButterKnife.bind(this,itemView);
            //加载宽度适配
            int screenWidth = ScreenUtils.getScreenWidth();
            // A 2:1 banner: a screen 1080 px wide gives a height of 540 px.
            banner.getLayoutParams().height = screenWidth/2;
            banner.setBannerStyle(5);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(BaseConfig.BANNER_INTERVAL);

            banner.setIndicatorGravity(7);
        }

        public void setData(List<String> imageUrls, final List<String> titles){
            //banner加载的数据
            if (!issaveflowopen) {
                banner.setImages(imageUrls);
            } else {
                // One placeholder per URL keeps the page count, and so the pairing with titles,
                // the same as with real images.
                defaultImgs.clear();
                for (int i = 0; i < imageUrls.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                banner.setImages(defaultImgs);
            }
            banner.setBannerTitles(titles);
            // start() comes after the images and titles are set, so the first run uses the new
            // data.
            banner.start();
            //banner点击事件实现
            banner.setOnBannerListener(position ->   {
                if(mListener != null){
                    mListener.OnBannerClick(position);
                }
            });
        }
    }

    class BannerMzHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_banner)
        MZBannerView banner;

        public BannerMzHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Example: a width of 1080 px with 60 dp equal to 180 px gives a height of (1080 -
            // 180) / 2 = 450 px.
            int margin = DensityUtils.dp2px(60);
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenH=((screenWidth-margin)/2);
            banner.getLayoutParams().height = screenH;
            banner.setIndicatorVisible(false);
        }

        public void setData(List<String> imageUrls, final List<String> titles) {
            if (!issaveflowopen) {
                // The factory creates a fresh BannerViewHolder for each page.
                banner.setPages(imageUrls, () -> new BannerViewHolder());
            } else {
                defaultImgs.clear();
                for (int i = 0; i < imageUrls.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                JLog.v("="+ defaultImgs.size());
                banner.setPages(defaultImgs, () -> new BannerViewHolder());
            }
            banner.start();
        }
    }

    /**
     * Pages are either String URLs or Integer drawable ids, depending on the data-saving setting,
     * hence Object.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The view is kept here so that onBind can reach it later.
            mImageView = view.findViewById(R.id.banner_image);

            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // 数据绑定
            mImageView.setOnClickListener(v -> {
                if(mListener != null){
                    mListener.OnBannerClick(position);
                }
            });

            // The image is cropped first and then rounded by 20 px; failures fall back to the
            // placeholder, and the disk cache stores the transformed result.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))
                    .error(R.drawable.general_default_imagebg2_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Integer data is loaded as a drawable resource, and anything else is loaded as a URL
            // string.
            if (data instanceof Integer) {
                Glide.with(context)
                        .load((Integer) data)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            } else {
                Glide.with(context)
                        .load((String) data)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            }
        }
    }
}
