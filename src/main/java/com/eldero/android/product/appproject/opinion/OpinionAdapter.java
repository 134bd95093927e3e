/*
 * Feeds the feedback list view from an in-memory list of entries. A refresh replaces the list, a
 * load-more appends to it, and each call notifies the view. Each row shows the login name, the
 * formatted creation time and the content, reusing convertView and finding child views through
 * ViewHolder.
 */
package com.eldero.android.product.appproject.opinion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OpinionAdapter extends BaseAdapter{
    private List<OpinionEntity> list = new ArrayList<>();
    private Activity activity;

    public OpinionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, not a copy; the activity reads its last entry's createtime as the
     * load-more cursor.
     */
    public List<OpinionEntity> getList() {
        return list;
    }

    public void notifyRefresh(List<OpinionEntity> list) {
        // Keeps the passed list object itself, so later notifyMore calls append into that same
        // list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyMore(List<OpinionEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // The row position is used as the id, because no other value is used here to identify an
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, parent, false);
        }
        TextView opinionlist_item_title = ViewHolder.get(convertView, R.id.opinionlist_item_title);
        TextView opinionlist_item_time = ViewHolder.get(convertView, R.id.opinionlist_item_time);
        TextView opinionlist_item_content = ViewHolder.get(convertView, R.id.opinionlist_item_content);
        OpinionEntity resultEntity = list.get(position);
        String user_title = resultEntity.getLoginname();
        String user_time = resultEntity.getCreatetime();
        // A null or empty login name is shown as a fixed guest label.
        if (user_title == null || "".equals(user_title)) {
            user_title = "游客";
        }
        if (user_time != null && !"".equals(user_time)) {
            // createtime must be a numeric string: it is parsed with Long.parseLong before
            // TimeUtils formats it, and a non-numeric value throws NumberFormatException.
            user_time = TimeUtils.formatDate2(Long.parseLong(user_time));
        } else {
            user_time = "";
        }
        opinionlist_item_title.setText(user_title);
        opinionlist_item_time.setText(user_time);
        // Two full-width spaces prefix the content as a first-line indent.
        opinionlist_item_content.setText("　　" + resultEntity.getContent());
        return convertView;
    }
}
