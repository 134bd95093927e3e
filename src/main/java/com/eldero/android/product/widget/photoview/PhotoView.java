/*
 * An ImageView that hands touch and matrix handling to a PhotoViewAttacher. It refits the image
 * through that attacher whenever a new drawable is set.
 */
package com.eldero.android.product.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;

/**
 * 可缩放的图片控件
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // attacher is still null while the superclass constructor runs, so a drawable set from
        // there skips the refit.
        if (attacher != null) {
            attacher.update();
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
