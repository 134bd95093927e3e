/*
 * Shows a flat list of InfoBean items as rows of two cells, each cell an image and a title.
 * notifyRefresh stores the flat list, and notifyMore appends to that same list. Both then rebuild
 * the paired rows with getNewList and redraw, so refreshList and newlist change together. getView
 * reads the data-saving preference into a shared field before calling loadImage, which uses that
 * field to choose between a network load and a placeholder. Cell images are sized from the screen
 * width to a 3:2 ratio.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class InfoListTwoAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Rows of one or two items built from refreshList; getCount, getItem and getView index this
     * list, not the flat one.
     */
    private List<ArrayList<InfoBean>> newlist = new ArrayList<>();
    /**
     * Holds the list passed to notifyRefresh; notifyMore appends to this same object, so
     * notifyRefresh must have set it first.
     */
    private List<InfoBean> refreshList;
    /**
     * Set at the start of each getView and read by loadImage; true means images are not
     * downloaded.
     */
    private Boolean issaveflowopen;
    public InfoListTwoAdapter(Activity activity) {
        this.activity = activity;
    }
    /**
     * 将获取到的数据重新拆分
     *
     * @param list
     */
    private void getNewList(List<InfoBean> list) {
        // Pairs items in order: 4 items give rows [0,1],[2,3]; 5 items give p = 3 and rows
        // [0,1],[2,3],[4], with the odd last item alone in its row; an empty list gives no rows.
        List<ArrayList<InfoBean>> lst1 = new ArrayList<>();
        int co = list.size() % 2;
        if (co == 0) {
            int p = list.size() / 2;
            for (int i = 0; i < p; i++) {
                ArrayList<InfoBean> lst2 = new ArrayList<>();
                lst2.add(list.get(2 * i));
                lst2.add(list.get(2 * i + 1));
                lst1.add(lst2);
            }
        } else {
            int p = list.size() / 2 + 1;
            for (int i = 0; i < p; i++) {
                ArrayList<InfoBean> lst2 = new ArrayList<>();
                if (i == p - 1) {
                    lst2.add(list.get(2 * i));
                } else {
                    lst2.add(list.get(2 * i));
                    lst2.add(list.get(2 * i + 1));
                }
                lst1.add(lst2);
            }
        }
        newlist = lst1;
    }
    public void notifyRefresh(List<InfoBean> list) {
        this.refreshList = list;
        getNewList(refreshList);
        this.notifyDataSetChanged();
    }
    public void notifyMore(List<InfoBean> list) {
        refreshList.addAll(list);
        getNewList(refreshList);
        this.notifyDataSetChanged();
    }
    public List<InfoBean> getList() {
        return refreshList;
    }
    @Override
    public int getCount() {
        return newlist.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the row, an ArrayList of one or two InfoBean objects, not a single item.
        return newlist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read on every call, so a change to the setting takes effect on the next redraw; it must
        // be set before loadImage runs below.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        final ArrayList<InfoBean> current = newlist.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic, parent, false);
        }
        LinearLayout left_linear = ViewHolder.get(convertView, R.id.left_linear);
        LinearLayout right_linear = ViewHolder.get(convertView, R.id.right_linear);
        ImageView left_imw = ViewHolder.get(convertView, R.id.left_imageView);
        ImageView right_imw = ViewHolder.get(convertView, R.id.right_imageView);
        TextView left_tv = ViewHolder.get(convertView, R.id.left_tv);
        TextView right_tv = ViewHolder.get(convertView, R.id.right_tv);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Two cells share the screen width less 40dp, at a 3:2 ratio: with a 1080px screen and
        // dp2px(40) = 120, each image is 480 by 320 px.
        int item_width = (screenWidth - DensityUtils.dp2px(40)) / 2;
        int item_height = item_width * 2 / 3;
        LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(item_width, item_height);
        left_imw.setLayoutParams(item_params);
        right_imw.setLayoutParams(item_params);
        final InfoBean item = current.get(0);
        String title = item.getInfotitle();
        String imgurl = splitImgUrl(item.getImageurl());
        left_tv.setText(title);
        loadImage(left_imw, imgurl);
        // A recycled view may have had its right cell hidden, so the two-item branch sets it
        // VISIBLE again; INVISIBLE rather than GONE keeps the right cell's space reserved in a
        // one-item row.
        if (current.size() == 1) {
            right_linear.setVisibility(View.INVISIBLE);
        } else if (current.size() == 2) {
            right_linear.setVisibility(View.VISIBLE);
            final InfoBean item1 = current.get(1);
            String title1 = item1.getInfotitle();
            String imgurl1 = splitImgUrl(item1.getImageurl());
            right_tv.setText(title1);
            loadImage(right_imw,imgurl1);
          right_linear.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  if (DoubleClickUtils.isDoubleClick()) {
                      return;
                  }
            }
            });
        }
        left_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
            }
        });
        return convertView;
    }
    private String splitImgUrl(String imgurl) {
        // Null or empty gives ""; a comma-separated value keeps only its first part, so
        // "a.jpg,b.jpg" becomes "a.jpg".
        if (imgurl == null || "".equals(imgurl)) {
            imgurl = "";
        } else if (imgurl.contains(",")) {
            imgurl = imgurl.split(",")[0];
        }
        return imgurl;
    }
    private void loadImage(ImageView iv, String imgurl){
        // With data saving off, the URL is loaded with the default image as placeholder and error
        // image; with it on, only the default image is shown.
        if (!issaveflowopen) {
            new LoaderUtils.Builder()
                    .into(iv)
                    .load(imgurl)
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        } else {
            iv.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }
}
