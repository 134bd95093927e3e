/*
 * Pages a banner of InfoBean images in a ViewPager, building each page in instantiateItem. With
 * more than one item the page count is Integer.MAX_VALUE and positions wrap by modulo, so the
 * pager can keep scrolling. notifyChanged replaces the list, and because getItemPosition returns
 * POSITION_NONE, every existing page is rebuilt. Each page shows the first image of the item's URL
 * list with "_middle" swapped for "_big", or only a placeholder when data saving is on. Tapping a
 * page opens the item's screen.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

public class InfolistBannerAdapter extends PagerAdapter {
    private Activity activity;
    private List<InfoBean> list = new ArrayList<>();
    private Boolean issaveflowopen;

    public InfolistBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void notifyChanged(List<InfoBean> imgList) {
        this.list = imgList;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One item gives a single page and a null or empty list gives none, so only lists of two
        // or more wrap.
        if (list != null && list.size() > 1) {
            return Integer.MAX_VALUE;
        }else if (list != null && list.size() == 1) {
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        // Maps the virtual position onto the list: with 3 items, position 7 shows item 7 % 3 = 1.
        final InfoBean item = list.get(position % list.size());
        ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.general_imageview, container, false);
        String imgurl = item.getImageurl();
        // For example, "x_middle.jpg,y.jpg" becomes "x_big.jpg".
        if (imgurl.contains(",")) {
            imgurl = imgurl.split(",")[0].replaceAll("_middle", "_big");
        }else {
            imgurl = imgurl.replaceAll("_middle", "_big");
        }
        if (!issaveflowopen) {
            new LoaderUtils.Builder()
                    .into(iv)
                    .load(imgurl)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .hasCrossFade(false)
                    .show();
        } else {
            iv.setImageResource(R.drawable.general_default_imagebg2_1);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //跳转
                ListIntentMethod.intentActivity(activity, item, "");
            }
        });
        // The page is added to the container here, and the same view is returned as the key that
        // isViewFromObject and destroyItem compare and remove.
        container.addView(iv);
        return iv;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
