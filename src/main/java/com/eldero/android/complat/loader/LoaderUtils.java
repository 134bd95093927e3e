/*
 * Collects image-loading choices in a Builder and hands them to Glide in show(). The choices are
 * the target view, the model, the placeholder and error drawables, center and circle cropping, a
 * cross-fade and a listener. Nothing loads until show(). Glide.with(imageView) ties the load to
 * the page that holds the view, so the load stops with that page.
 */
package com.eldero.android.complat.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）：用 Builder 设置后调用 show()
 */
public final class LoaderUtils {

    private LoaderUtils() {
    }

    /**
     * 清除磁盘缓存，须在子线程调用
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public static class Builder {
        private ImageView imageView;
        /**
         * The model is passed straight to Glide's load(Object), so it may be anything Glide can
         * load, such as a URL string or a File.
         */
        private Object model;
        private int placeholder;
        private int error;
        private boolean centerCrop;
        private boolean circle;
        private boolean crossFade;
        private RequestListener<Drawable> listener;

        public Builder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder load(Object model) {
            this.model = model;
            return this;
        }

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder error(@DrawableRes int error) {
            this.error = error;
            return this;
        }

        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder isCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder hasCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder listener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // Without a target view there is nothing to load into, so show() returns without doing
            // anything.
            if (imageView == null) {
                return;
            }
            // RequestOptions methods return the options to use next, so each step reassigns
            // options.
            RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
            if (centerCrop) {
                options = options.centerCrop();
            }
            if (circle) {
                options = options.circleCrop();
            }
            RequestBuilder<Drawable> request = Glide.with(imageView).load(model).apply(options).listener(listener);
            // Cross-fade is off unless hasCrossFade(true) was called, so images appear without
            // animation by default.
            if (crossFade) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            }
            request.into(imageView);
        }
    }
}
