/*
 * Backs a comment list view. The adapter holds CommentBean rows, binds each one into a
 * comment_list_item view (recycled when one is offered) and passes taps on the praise control to
 * an OnPariseListener. A caller fills it with notifyRefresh for the first page and notifyMore for
 * later pages. After the listener's praise request succeeds, updataView marks that row praised
 * locally, so the list redraws without fetching again. Rows marked "true" show the done icon and
 * have their praise control disabled.
 */
package com.eldero.android.product.component.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息评论列表适配器
 *
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data arrives. notifyRefresh replaces this
     * reference with the caller's list and does not copy it.
     */
    private List<CommentBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * May stay null; the click handler bound in getView then does nothing.
     */
    private OnPariseListener mListener;

    @SuppressLint("HandlerLeak")
    public CommentListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list object itself, so later notifyMore calls append into that same
     * caller-owned list.
     */
    public void notifyRefresh(List<CommentBean> commentBeans) {
        this.list = commentBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current rows; for example, 10 rows plus 10 more gives a
     * getCount of 20.
     */
    public void notifyMore(List<CommentBean> commentBeans) {
        list.addAll(commentBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes to it appear after the next
     * notifyDataSetChanged.
     */
    public List<CommentBean> getList() {
        return list;
    }

    /**
     * Marks the row at index as praised and bumps its count by one, e.g. "4" becomes "5" and an
     * empty count "1". Non-numeric goodnum text makes Integer.parseInt throw NumberFormatException.
     */
    public void updataView(int index) {
        String parisenum = list.get(index).getGoodnum();
        int num = 1;
        if (parisenum != null && !"".equals(parisenum)) {
            num = Integer.parseInt(parisenum) + 1;
        }
        list.get(index).setGoodnum(num + "");
        list.get(index).setIsgood("true");
        notifyDataSetChanged();
    }
    public void setListener(OnPariseListener listener) {
        this.mListener = listener;
    }

    /**
     * index is the row's adapter position, and isgood is whether that row was already praised when
     * it was bound.
     */
    public interface OnPariseListener {
        /**
         * 点击监听
         */
        void OnClickListener(String commentid, int index, boolean isgood);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Uses the position as the id, so an id names a slot, not a particular comment, across
        // refreshes.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentBean commentBean = list.get(position);
        final String commentid = commentBean.getCommentid();
        String nameimage = commentBean.getNameimage();
        String lgname = commentBean.getName();
        String infotime = commentBean.getInfotime();
        String address = commentBean.getAddress();
        String parisenum = commentBean.getGoodnum();
        String content = commentBean.getContext();
        String clienttype = commentBean.getClienttype();
        final String isgood = commentBean.getIsgood();

        // Inflates only when no recycled row is offered; otherwise each field below overwrites
        // what the previous row left.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
        }

        ImageView head = ViewHolder.get(convertView, R.id.comment_item_head);
        TextView name = ViewHolder.get(convertView, R.id.comment_item_name);
        TextView time = ViewHolder.get(convertView, R.id.comment_item_time);
        TextView addressView = ViewHolder.get(convertView, R.id.comment_item_address);
        TextView parisenumView = ViewHolder.get(convertView, R.id.comment_item_parisenum);
        final LinearLayout parise = ViewHolder.get(convertView, R.id.comment_item_parise);
        TextView contentView = ViewHolder.get(convertView, R.id.comment_item_content);
        TextView clienttypeView = ViewHolder.get(convertView, R.id.comment_item_clienttype);
        final ImageView pariseImg = ViewHolder.get(convertView, R.id.comment_item_pariseimg);
        //用户名
        if (lgname != null && !"".equals(lgname)) {
            name.setText(lgname);
        } else {
            name.setText(R.string.comment_visitor);
        }

        //时间
        if (infotime != null && !"".equals(infotime)) {
            // infotime is parsed as a long number; non-numeric text makes Long.parseLong throw
            // NumberFormatException.
            time.setText(TimeUtils.formatDate1(Long.parseLong(infotime)));
        }

        //地址
        addressView.setText(address);

        //点赞
        if (parisenum != null && !"0".equals(parisenum)) {
            // A null or "0" count shows blank, e.g. "0" displays nothing while "12" displays 12.
            // The else branch clears text a recycled row may still carry.
            parisenumView.setText(parisenum);
        } else {
            parisenumView.setText("");
        }

        //评论内容
        contentView.setText(content);

        // 客户端类型（0：WEB，1：WAP，2：IOS，3：Android，4：iPad）
        if ("2".equals(clienttype)) {
            // Only codes 2, 3 and 4 get a label; 0, 1, null or any other value leaves the field
            // empty.
            clienttypeView.setText(R.string.comment_ios_client);
        } else if ("3".equals(clienttype)) {
            clienttypeView.setText(R.string.comment_android_client);
        } else if ("4".equals(clienttype)) {
            clienttypeView.setText(R.string.comment_ipad_client);
        } else {
            clienttypeView.setText("");
        }

        // Both branches set the icon and the enabled state, so a recycled row never keeps the
        // previous row's praised look.
        if ("true".equals(isgood)) {
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            parise.setEnabled(false);
        } else {
            pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
            parise.setEnabled(true);
        }

        loadAvatar(nameimage, head);
        // Reports the isgood value captured at bind time together with this row's position, which
        // the caller can later hand to updataView.
        parise.setOnClickListener(v -> {
            if (mListener != null) {
                if ("true".equals(isgood)) {
                    mListener.OnClickListener(commentid, position, true);
                } else {
                    mListener.OnClickListener(commentid, position, false);
                }
            }
        });
        return convertView;
    }

    /**
     * Loads the avatar cropped to a circle, showing the default avatar drawable while loading and
     * when loading fails.
     */
    private void loadAvatar(String url, ImageView imageView) {
        new LoaderUtils.Builder()
                .into(imageView)
                .load(url)
                .isCircle(true)
                .placeholder(R.drawable.mine_user_avatar)
                .error(R.drawable.mine_user_avatar)
                .show();
    }

}
