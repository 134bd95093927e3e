/*
 * A grid adapter that shows each InfoBean as a title over a 3:2 image, supplying its layout and
 * holder through BaseDelegateAdapter's hooks. The data-saving setting is read at construction and
 * read again by notifyRefresh. While it is on, every image is replaced by the local 3:2
 * placeholder and nothing is fetched.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.base.BaseHolder;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDelegateAdapter;
import com.eldero.android.product.component.infolist.InfoBean;

public class InfoListGridAdapter extends BaseDelegateAdapter<InfoBean> {
    private boolean issaveflowopen;

    public InfoListGridAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
    }

    /**
     * Reading the setting again here lets a change to it show on the next rebind without building
     * a new adapter.
     */
    public void notifyRefresh() {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<InfoBean> getHolder(View view, int viewType) {
        return new GridHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.infolist_grid_item;
    }

    class GridHolder extends BaseHolder<InfoBean>{

        @BindView(R.id.grid_item_title)
        TextView titleTv;
        @BindView(R.id.grid_item_image)
        ImageView mImageView;

        public GridHolder(View itemView) {
            super(itemView);
            //加载宽度适配
            int width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34))/2;
            mImageView.getLayoutParams().height = width*2/3;
        }

        @Override
        public void setData(InfoBean bean, int pos) {
            titleTv.setText(bean.getInfotitle());
            //加载图片
            String imageUrl = bean.getImageurl();
            // An empty or null field becomes "", and a comma list keeps only its first part, for
            // example "a.jpg,b.jpg" gives "a.jpg"; unlike the banner, "_middle" is not changed.
            imageUrl = !StringUtils.isEmpty(imageUrl) ? (imageUrl.contains(",") ? imageUrl.split(",")[0] : imageUrl) : "";
            loadImage3_2(mImageView, imageUrl);
        }
    }

    private void loadImage3_2(ImageView imageView, String url){
        if (!issaveflowopen){
            // The same 3:2 drawable serves as the placeholder and as the error image.
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        }else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }
}
