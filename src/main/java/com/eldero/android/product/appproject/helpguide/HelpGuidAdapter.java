/*
 * Backs a ViewPager with a fixed list of five guide drawables. Each page inflates an ImageView,
 * adds it to the container and returns the view itself as the page key, and destroyItem removes
 * that same view.
 */
package com.eldero.android.product.appproject.helpguide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.product.R;

public class HelpGuidAdapter extends PagerAdapter{
    /**
     * Array order is page order, and the last index, 4, is what HelpGuideActivity treats as the
     * final page.
     */
    private int[] imgUrls = new int[]{R.drawable.help_guide_0,R.drawable.help_guide_1,R.drawable.help_guide_2
                    ,R.drawable.help_guide_3,R.drawable.help_guide_4};
    private Context mContext;

    public HelpGuidAdapter(Context mContext){
        this.mContext=mContext;
    }

    public int[] getImgUrls(){
        return imgUrls;
    }

    @Override
    public int getCount() {
        return imgUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their view, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext)
                .inflate(R.layout.general_imageview,
                        container, false);
        imageView.setImageResource(imgUrls[position]);
        container.addView(imageView);
        return imageView;
    }
}
