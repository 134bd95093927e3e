/*
 * Backs a list of offline subscription choices: each row shows an entity's category name and an on
 * or off image that depends on its subscribed flag. The list is kept by reference, not copied, so
 * changes made elsewhere appear the next time the list is redrawn.
 */
package com.eldero.android.product.component.offlineDownLoad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 订阅列表适配器
 */
public class OfflineDownloadSelectAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OfflineSelectEntity> selectlist;
    /**
     * Holds the entity of the row built most recently; it is reassigned on every getView call.
     */
    private OfflineSelectEntity offlineSelectEntity;

    public OfflineDownloadSelectAdapter(ArrayList<OfflineSelectEntity> selectlist, Activity activity) {
        this.activity = activity;
        this.selectlist = selectlist;
    }


    @Override
    public int getCount() {
        return selectlist.size();
    }

    @Override
    public Object getItem(int i) {
        return selectlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the row's position.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        offlineSelectEntity = selectlist.get(position);
        OfflineDownloadSelectAdapter.ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is not reused, so each row gets a
        // new holder.
        convertView = LayoutInflater.from(activity).inflate(R.layout.offline_list_item, null);

        holder.offline_item_bg = convertView.findViewById(R.id.offline_item_bg);
        holder.offline_item_resname = convertView.findViewById(R.id.offline_item_resname);
        holder.offline_item_choice = convertView.findViewById(R.id.offline_item_choice);


        holder.offline_item_resname.setText(offlineSelectEntity.getCateName());
        // Only the exact string "1" counts as subscribed; null or any other value shows the off
        // image.
        if ("1".equals(offlineSelectEntity.getIsSubed())) {
            holder.offline_item_choice.setBackgroundResource(R.drawable.offline_on);
        } else {
            holder.offline_item_choice.setBackgroundResource(R.drawable.offline_off);
        }

        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout offline_item_bg;
        private TextView offline_item_resname;
        private ImageView offline_item_choice;
    }
}
