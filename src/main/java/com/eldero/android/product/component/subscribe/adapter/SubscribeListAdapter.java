/*
 * Binds subscription entries to a RecyclerView, each row with a name, an icon loaded from
 * cateimgurl, and an add or cancel button over a progress bar. Tapping the button hides it, shows
 * the progress bar and reports the resource id and an operation code to the ListItemListener given
 * to setListener. The caller then calls changeItem to apply the result or reserItem to undo it.
 * Either call triggers notifyItemChanged, and the rebind in onBindViewHolder restores the button
 * and hides the progress bar.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced wholesale by changeList; the adapter keeps the caller's list, not a copy.
     */
    private List<SubscribeInfoBean> list = new ArrayList<>();

    public void changeList(List<SubscribeInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * @param state 操作类型 1：订阅  2：取消订阅
     */
    public void changeItem(int position, int state) {
        // State 1 marks the row subscribed and 2 unsubscribed; any other value changes no data but
        // still rebinds the row.
        if (state == 1) {
            list.get(position).setSubscribed(true);
        } else if (state == 2) {
            list.get(position).setSubscribed(false);
        }
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_infolist_item,
                parent, false);
        return new SubscribeListAdapter.ListViewHolder(view);
    }

    /**
     * 恢复操作前的订阅状态
     *
     * @param state 操作类型 1：订阅 2：取消订阅
     */
    public void reserItem(int position, int state) {
        // The inverse of changeItem: state 1 puts the row back to unsubscribed and state 2 back to
        // subscribed, so passing the same position and state undoes the earlier change.
        if (state == 1) {
            list.get(position).setSubscribed(false);
        } else if (state == 2) {
            list.get(position).setSubscribed(true);
        }
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubscribeInfoBean infoBean = list.get(position);
        final ListViewHolder listViewHolder = (ListViewHolder) holder;
        listViewHolder.sub_title.setText(infoBean.getResourcename());
        new LoaderUtils.Builder().into(listViewHolder.sub_icon).load(infoBean.getCateimgurl())
                .show();

        if (infoBean.isSubscribed()) {
            listViewHolder.sub_add.setBackgroundResource(R.drawable.subscribe_cancel);
        } else {
            listViewHolder.sub_add.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
        }

        // Reset on every bind, since a holder reused from a row that was waiting on a request
        // could still show its progress bar instead of the button.
        listViewHolder.sub_add.setVisibility(View.VISIBLE);
        listViewHolder.sub_progress.setVisibility(View.GONE);

        // Both listeners read getLayoutPosition at click time instead of the bound position, so
        // the reported index stays right if rows shift after binding.
        listViewHolder.itemView.setOnClickListener(v -> {
            if (mListItemListener != null) {
                mListItemListener.OnItemClickListener(v, listViewHolder.getLayoutPosition());
            }
        });
        listViewHolder.sub_rl.setOnClickListener(v -> {
            // 显示加载进度
            listViewHolder.sub_add.setVisibility(View.GONE);
            listViewHolder.sub_progress.setVisibility(View.VISIBLE);
            if (mListItemListener != null) {
                // The code comes from the current flag: a subscribed entry asks for 2 (cancel) and
                // an unsubscribed one for 1 (subscribe), the same codes that changeItem and
                // reserItem take.
                int state = infoBean.isSubscribed() ? 2 : 1;
                mListItemListener.OnAddBtnClick(infoBean.getResourceid(), state,
                        listViewHolder.getLayoutPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {

        TextView sub_title;
        ImageView sub_add;
        ImageView sub_icon;
        RelativeLayout sub_rl;
        ProgressBar sub_progress;

        ListViewHolder(View itemView) {
            super(itemView);
            sub_title = itemView.findViewById(R.id.subscribe_title);
            sub_add = itemView.findViewById(R.id.subscribe_add);
            sub_icon = itemView.findViewById(R.id.subscribe_icon);
            sub_progress = itemView.findViewById(R.id.subscribe_progressbar);
            sub_rl = itemView.findViewById(R.id.subscribe_rl);

        }
    }

    public interface ListItemListener {

        // items item点击事件
        void OnItemClickListener(View view, int position);

        // 添加按钮 监听
        void OnAddBtnClick(String resourceid, int state, int position);
    }

    private ListItemListener mListItemListener;

    public void setListener(ListItemListener mListItemListener) {
        this.mListItemListener = mListItemListener;
    }
}
