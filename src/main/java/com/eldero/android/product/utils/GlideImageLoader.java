/*
 * Plugs the app's own image loader into the banner library, which calls displayImage for each
 * slide.
 */
package com.eldero.android.product.utils;

import android.content.Context;
import android.widget.ImageView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：path 为图片地址，或省流量模式下的默认图资源 id
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Center-crop fills the slide's view completely, trimming the image edges instead of
        // leaving gaps.
        new LoaderUtils.Builder().into(imageView).load(path).centerCrop().show();
    }
}
