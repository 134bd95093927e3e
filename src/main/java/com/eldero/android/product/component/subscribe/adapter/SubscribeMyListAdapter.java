/*
 * Feeds a ListView with the user's subscribed entries, each row showing the resource name, an icon
 * loaded from cateimgurl and a top label. notifyChanged swaps in the caller's list and redraws.
 * getView inflates a row only when no view is recycled and refreshes all three views on every
 * call.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅栏目列表数据适配器
 */
public class SubscribeMyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before the first notifyChanged; a null list passed later
     * would fail in getCount.
     */
    private List<SubscribeInfoBean> list = new ArrayList<>();

  public SubscribeMyListAdapter(Context context) {
    this.context = context;
  }

  /**
     * 数据刷新
     */
    public void notifyChanged(List<SubscribeInfoBean> list) {
        this.list = list;
        // 通知listView刷新
        notifyDataSetChanged();
    }

    public List<SubscribeInfoBean> getList() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        SubscribeInfoBean subBean = list.get(position);
        convertView = convertView == null ? LayoutInflater.from(context).inflate(
                R.layout.subscribe_my_infolist_item, parent, false)
                : convertView;
        // 布局控件，初始化
        TextView top = ViewHolder.get(convertView, R.id.my_subscribe_top);
        TextView title = ViewHolder.get(convertView, R.id.my_subscribe_title);
        ImageView icon = ViewHolder.get(convertView, R.id.my_subscribe_icon);

        // 此栏目是否需要置顶
        if (subBean.getTopid() != 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }

        title.setText(subBean.getResourcename());
        new LoaderUtils.Builder().into(icon).load(subBean.getCateimgurl()).show();
        return convertView;
    }
}
