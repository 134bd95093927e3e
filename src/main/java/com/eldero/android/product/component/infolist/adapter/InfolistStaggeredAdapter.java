/*
 * Shows a flat list of InfoBean items, each as a title and an optional image whose height follows
 * the downloaded image's own aspect ratio. notifyRefresh replaces the list reference and
 * notifyMore appends to it; both then redraw. getView rereads the data-saving preference and
 * reduces the image URL to its first comma-separated part, or to an empty string. When the result
 * is empty it hides the image. The image is sized only when Glide reports it ready, through a
 * listener that sets layout params on the view.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfolistStaggeredAdapter extends BaseAdapter {
    private Activity activity;
    private List<InfoBean> internetlist = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private Boolean issaveflowopen;

    public InfolistStaggeredAdapter(Activity activity) {

        this.activity = activity;
    }
    public void notifyRefresh(List<InfoBean> list) {
        // Stores the caller's list itself, so later notifyMore calls add to the caller's object.
        this.internetlist = list;
        this.notifyDataSetChanged();
    }

    public void notifyMore(List<InfoBean> list) {
        this.internetlist.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<InfoBean> getList() {
        return internetlist;
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        InfoBean bean = internetlist.get(position);
        final String newstitle = bean.getInfotitle();
        String imgurl = bean.getImageurl();
        // Data saving on and a null or empty URL both end as "", which hides the image below.
        if (issaveflowopen) {
            imgurl = "";
        } else{
            if (imgurl != null && !"".equals(imgurl)) {
                if (imgurl.contains(",")) {
                    imgurl = imgurl.split(",")[0];
                }
            }else {
                imgurl = "";
            }
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.infolist_staggered_item, null);
        }
        final ImageView imageView = ViewHolder.get(convertView, R.id.news_pic);
        TextView newsTitle = ViewHolder.get(convertView, R.id.news_title);
        newsTitle.setText(newstitle);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
            }
        });
        // The "_middle" to "_big" swap is a literal replace over the whole URL, so "p_middle.jpg"
        // loads "p_big.jpg".
        if (!"".equals(imgurl)) {
            imageView.setVisibility(View.VISIBLE);
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(imgurl.replace("_middle", "_big"))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling, including any error image,
                            // to Glide.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            int screenWidth = ScreenUtils.getScreenWidth();
                            int width1 = (screenWidth - DensityUtils.dp2px(30)) /2;
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // Width is half the screen less 30dp, and height keeps the image's
                            // ratio in integer maths: with 1080px, dp2px(30) = 90 and a 400 by 300
                            // image, width1 = 495 and height1 = 495 * 300 / 400 = 371.
                            int height1 = width1 * intrinsicHeight / intrinsicWidth;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width1, height1);
                            imageView.setLayoutParams(lp);
                            // Returning false lets Glide still put the drawable into the view
                            // after the size is set.
                            return false;
                        }
                    }).show();
        } else {
            // GONE removes the image space so a title-only cell collapses; it also undoes an
            // earlier VISIBLE on a recycled view.
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
