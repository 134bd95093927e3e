/*
 * Renders info items in four row layouts. getItemViewType picks a layout from whether an item and
 * the item before it carry an info id, and whether the item has an image url. getView then
 * inflates or reuses that layout and fills it; it formats the numeric time string and uses only
 * the first of several comma-separated image urls. The save-traffic setting is read from shared
 * preferences on every getItemViewType call and kept in issaveflowopen, which loadImage2_1 uses to
 * skip network images. getView always calls getItemViewType before it loads an image, so the
 * setting is known by then.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表adapter
 */
public class CardListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * These view type ids must stay within 0 to getViewTypeCount()-1, as BaseAdapter requires.
     */
    private final int listtypetop = 0;//编辑推荐
    private final int listtypeleftpic = 1;//左图
    private final int listtypeleftnopic = 2;//左无图
    private final int listtypecolumn = 3;//栏目
    /**
     * Never null, because notifyChanged replaces a null argument with an empty list.
     */
    private List<InfoBean> list = new ArrayList<>();
    int windowWidth;
    int windowHeight;
    double density;
    /**
     * Set by getItemViewType and read by loadImage2_1.
     */
    private Boolean issaveflowopen;

    public CardListAdapter(Activity activity) {
        this.activity = activity;
        // Reads the screen metrics once, through the window manager of the given Activity.
        computeViewSize();
    }
    /**
     * The caller's list is kept by reference, not copied, so getList returns that same list; no
     * list is kept as an empty one.
     */
    public void notifyChanged(List<InfoBean> list) {
            this.list = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
    }

    public List<InfoBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants, because ListView keeps a separate recycle pool
        // for each type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Read again on every call, so a change to the setting takes effect on the next rows
        // drawn.
        issaveflowopen= SPUtils.init().getBoolean("issetting_saveflowopen",false);
        String picstr = list.get(position).getImageurl();
        String infoId = list.get(position).getInfoId();
        if(infoId==null || "".equals(infoId)){
            return listtypecolumn;
        }else{
           if(position>0){
               String infoid= list.get(position - 1).getInfoId();
               if(infoid==null || "".equals(infoid)){
                   return listtypetop;
               }
                if(StringUtils.isEmpty(picstr)) {
                    return listtypeleftnopic;
                }else{
                    return listtypeleftpic;
                }
            }else{
               // The first item, when it has an id, always uses the left-picture layout, even
               // without an image url.
               return listtypeleftpic;
           }
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view always comes from the same view type, so the child ids looked up below
        // exist in it.
        InfoBean rb = list.get(position);
        String imageurl=rb.getImageurl();
        String publictime=rb.getTime();
        String title=rb.getInfotitle();
        String source=rb.getSource();
        switch (getItemViewType(position)) {
            case listtypeleftpic:
                if (view == null) {
                    // Inflated with a null parent, so the layout params of the XML root are not
                    // applied.
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_leftpic, null);
                }
                ImageView infolist_item_image = ViewHolder.get(view,R.id.card_infolist_item_image);
                TextView infolist_item_title = ViewHolder.get(view,R.id.card_infolist_item_title);
                TextView infolist_item_time = ViewHolder.get(view,R.id.card_infolist_item_time);
                TextView infolist_item_source= ViewHolder.get(view,R.id.card_infolist_item_source);
                // Each branch formats publictime itself; Long.parseLong throws
                // NumberFormatException on a non-numeric time.
                if (publictime != null && !"".equals(publictime)) {
                    publictime = TimeUtils.formatDate1(Long.parseLong(publictime));
                }
                String image=imageurl;
                // Only the first of several comma-separated urls is shown: "a.jpg,b.jpg" gives
                // "a.jpg".
                if (image != null && image.contains(",")) {
                    String[] imageurls = imageurl.split(",");
                    image=imageurls[0];
                }
                infolist_item_title.setText(title);
                infolist_item_time.setText(publictime);
                infolist_item_source.setText(source);
                loadImage2_1(infolist_item_image,image);
                break;
            case listtypetop:
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_top, null);
                }
                ImageView card_item_image = ViewHolder.get(view,R.id.card_item_image);
                TextView card_item_title = ViewHolder.get(view,R.id.card_item_title);
                TextView card_item_time = ViewHolder.get(view,R.id.card_item_time);
                RelativeLayout card_bottom_rl= ViewHolder.get(view,R.id.card_bottom_r1);
                if (publictime != null && !"".equals(publictime)) {
                    publictime = TimeUtils.formatDate1(Long.parseLong(publictime));
                }
                String image2=imageurl;
                if (image2 != null && image2.contains(",")) {
                    String[] imageurls = imageurl.split(",");
                    image2=imageurls[0];
                }
                card_item_title.setText(title);
                card_item_time.setText(publictime);
                loadImage2_1(card_item_image,image2);
                break;
            case listtypeleftnopic:
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic, null);
                }

                TextView infolist_item_title2 = ViewHolder.get(view,R.id.card_infolist_item_title);
                TextView infolist_item_time2 = ViewHolder.get(view,R.id.card_infolist_item_time);
                TextView infolist_item_source2= ViewHolder.get(view,R.id.card_infolist_item_source);
                if (publictime != null && !"".equals(publictime)) {
                    publictime = TimeUtils.formatDate1(Long.parseLong(publictime));
                }
                infolist_item_title2.setText(title);
                infolist_item_time2.setText(publictime);
                infolist_item_source2.setText(source);
                break;
            case listtypecolumn:
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_column, null);
                }
                LinearLayout llTop= ViewHolder.get(view,R.id.card_top_ll);
                TextView infoColumnTitle= ViewHolder.get(view,R.id.card_title);
                TextView infoColumnTime= ViewHolder.get(view,R.id.card_time);
                if (publictime != null && !"".equals(publictime)) {
                    publictime = TimeUtils.formatDate1(Long.parseLong(publictime));
                }
                // infoType decides which header parts show. "0" shows title and time, "1" time
                // only, "2" title only, and "3" hides the whole header. Any other value leaves the
                // visibilities of a recycled view as they were.
                String resourceConfig = rb.getInfoType();
                if("0".equals(resourceConfig)){
                    llTop.setVisibility(View.VISIBLE);
                    infoColumnTitle.setVisibility(View.VISIBLE);
                    infoColumnTime.setVisibility(View.VISIBLE);
                    infoColumnTitle.setText(rb.getResName());
                    infoColumnTime.setText(publictime);
                }else if("1".equals(resourceConfig)){
                    llTop.setVisibility(View.VISIBLE);
                    infoColumnTitle.setVisibility(View.GONE);
                    infoColumnTime.setVisibility(View.VISIBLE);
                    infoColumnTime.setText(publictime);
                }else if("2".equals(resourceConfig)){
                    llTop.setVisibility(View.VISIBLE);
                    infoColumnTitle.setVisibility(View.VISIBLE);
                    infoColumnTime.setVisibility(View.GONE);
                    infoColumnTitle.setText(rb.getResName());
                }else if("3".equals(resourceConfig)){
                    llTop.setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }


    /**
     * Uses the same 2:1 default drawable as placeholder and error image. When save-traffic is on,
     * it sets only that drawable and fetches nothing.
     */
    private void loadImage2_1(ImageView imageView, String imgurl) {
        if(!issaveflowopen){
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(imgurl)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error( R.drawable.general_default_imagebg2_1)
                    .show();
        }else{
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }

    }

    /**
     * 获取屏幕高宽信息
     */
    private void computeViewSize() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // This is the ratio of densityDpi to the 160 dpi baseline, so 480 dpi gives 3.0.
        density = (double) dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;
    }

}
