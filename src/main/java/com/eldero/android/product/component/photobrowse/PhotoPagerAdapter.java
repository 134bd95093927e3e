/*
 * Supplies a ViewPager with one zoomable PhotoView per picture url. instantiateItem creates the
 * view, starts its image load and adds it to the container, and destroyItem removes it again. The
 * view itself serves as the page key, which isViewFromObject compares against.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.widget.photoview.PhotoView;
import com.eldero.android.product.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> picList = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener mTapListener;

    /**
     * Keeps the given list itself rather than a copy, and it must not be null because getCount
     * reads its size. notifyDataSetChanged makes the pager ask for the count again.
     */
    public void setPicList(ArrayList<String> photoEntities) {
        picList = photoEntities;
        notifyDataSetChanged();
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    /**
     * The listener is applied only in instantiateItem, so pages created before this call get no
     * listener.
     */
    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener tapListener) {
        mTapListener = tapListener;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        new LoaderUtils.Builder()
                .into(photoView)
                .load(picList.get(position))
                .show();

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mTapListener != null) {
            photoView.setOnPhotoTapListener(mTapListener);
        }
        return photoView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
