/*
 * Builds news rows from OfflineInfoEntity items, each showing a title, a formatted time, a source
 * and a picture decoded from the offline download folder. Read items get their own title color.
 * notifyChanged swaps in a whole new list and redraws. Screen density and size are measured once,
 * in the constructor.
 */
package com.eldero.android.product.component.offlineDownLoad.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * 新闻信息列表
 */
public class OfflineInfoAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OfflineInfoEntity> internetlist;
    int windowWidth;
    int windowHeight;
    /**
     * Filled once by computeViewSize in the constructor.
     */
    double density;

    @SuppressLint("NewApi")
    public OfflineInfoAdapter(ArrayList<OfflineInfoEntity> internetlist, Activity activity) {
        this.activity = activity;
        this.internetlist = internetlist;
        computeViewSize();

    }

    /**
     * The new list replaces the old one by reference, and then the attached list view is told to
     * redraw.
     */
    public void notifyChanged(ArrayList<OfflineInfoEntity> internetlist) {
        this.internetlist = internetlist;
        this.notifyDataSetChanged();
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfflineInfoEntity entity = internetlist.get(position);

        String vc_infopic = entity.getVc_infopic();
        String pic1 = "";
        String pic2 = "";
        // Only the first picture name ends up displayed. With no comma the whole string is used,
        // and otherwise the first part is. For example, "a.jpg,b.jpg,c.jpg" gives pic1 "a.jpg" and
        // pic2 "b.jpg", while "a.jpg," splits into just ["a.jpg"] because split drops trailing
        // empty parts.
        if (vc_infopic != null && !"".equals(vc_infopic)) {
            if (vc_infopic.indexOf(",") == -1) {
                //只有一张图片
                pic1 = vc_infopic;
            } else {
                //有多张图片
                String[] ss = vc_infopic.split(",");
                if (ss.length == 1) {
                    pic1 = ss[0];
                    vc_infopic = ss[0];
                } else if (ss.length == 2) {
                    pic1 = ss[0];
                    pic2 = ss[1];
                } else if (ss.length >= 3) {
                    pic1 = ss[0];
                    pic2 = ss[1];
                }
            }
        }

        String vc_infotitle = entity.getVc_infotitle();
        String vc_infosubtext = entity.getVc_infosubtext();


        // The stored time must be a decimal number that fits in a long; otherwise Long.parseLong
        // throws and the row cannot be built.
        String vc_infotime = TimeUtils.formatDate1((Long.parseLong(entity.getVc_infotime().toString())));
        boolean b_isread = entity.isB_isRead();
        String source = entity.getSource();

        String infoPath = BaseConfig.SYSTEM_INFOPICPATH + "res" + entity.getI_inforesourceid() + "/info" + entity.getI_id() + "/";
        String pngName = entity.getI_id() + ".png";

        // An existing row view is reused when given, and child views are looked up through
        // ViewHolder.get on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.offline_infolist_item, null);
        }

        TextView infolist_item_title = ViewHolder.get(convertView, R.id.infolist_item_title);
        TextView infolist_item_time = ViewHolder.get(convertView, R.id.infolist_item_time);
        TextView infolist_item_source = ViewHolder.get(convertView, R.id.infolist_item_source);
        ImageView infolist_item_pic1 = ViewHolder.get(convertView, R.id.infolist_item_image);
        //信息类型图标(图文、语音、视频)
        ImageView infolist_item_type_icon = ViewHolder.get(convertView, R.id.infotype_icon);

        infolist_item_title.setText(vc_infotitle);
        infolist_item_time.setText(vc_infotime);

        infolist_item_source.setText(source);
        // Every reuse sets the title color, so a recycled row never keeps the previous item's read
        // color.
        if (b_isread) {
            infolist_item_title.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
        } else {
            infolist_item_title.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));

        }

        // Every "./" becomes "/". For example, "./img/1.jpg" with resource id 7 loads
        // OFFLINE_FILEDOWNLOAD + "/res7/7/img/1.jpg".
        pic1 = pic1.replace("./", "/");
        // When the file is missing or unreadable the bitmap is null, which leaves no picture
        // rather than the old one in a recycled row.
        infolist_item_pic1.setImageBitmap(getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD + "/res" + entity.getI_inforesourceid() + "/" + entity.getI_inforesourceid() + pic1));

        return convertView;
    }

    /**
     * 计算手机屏幕大小
     */
    private void computeViewSize() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        // 获取屏幕密度
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi is divided by the 160 dpi baseline; for example, a 480 dpi screen gives a
        // density of 3.0.
        density = dm.densityDpi / 160d;
        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;
    }

    /**
     * Returns null when the file does not exist or cannot be decoded, and also when any exception
     * is thrown, because the catch leaves bitmap unset.
     */
    private Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
        }

        return bitmap;
    }
}
