/*
 * Feeds a ListView with subscription categories, one text row per SubscribeClassifyBean showing
 * its classname. The caller supplies the list and the selected index through notifyChanged, or
 * moves only the selection with notifyChangeItem; both redraw every visible row. getView colours
 * the row whose position equals the stored index with top_bg_color and paints the others grey.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubscribeClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<SubscribeClassifyBean> classList = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0 and is never checked against the list size, so
     * an index outside the list highlights no row.
     */
    private int choicePoi;

    public SubscribeClassifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * 数据刷新
     */
    public void notifyChanged(List<SubscribeClassifyBean> data, int choiceP) {
        // Keeps the caller's list object itself rather than a copy, so data must not be null,
        // because getCount calls size() on it.
        this.classList = data;
        this.choicePoi = choiceP;
        // 通知listView刷新
        notifyDataSetChanged();
    }

    public void notifyChangeItem(int choiceP) {
        this.choicePoi = choiceP;
        // 通知listView刷新
        notifyDataSetChanged();
    }

    public List<SubscribeClassifyBean> getClassList() {
        return this.classList;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubscribeClassifyBean classBean = classList.get(position);
        convertView = convertView == null ? LayoutInflater.from(context).inflate(
                R.layout.subscribe_classify_item, parent, false)
                : convertView;
        // 布局控件，初始化
        TextView title = ViewHolder.get(convertView, R.id.classify_item_title);
        // 分类名称
        title.setText(classBean.getClassname());
        // Both branches set a colour because a recycled convertView still carries the colour of
        // the row it showed before; with choicePoi 2, only row 2 gets the highlight.
        if (choicePoi == position) {
            title.setTextColor(ContextCompat.getColor(context, R.color.top_bg_color));
        } else {
            title.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

}
