/*
 * Supplies a one-row section to a vlayout DelegateAdapter that shows the current user's round
 * avatar, the user's name and an introduction line. refresh stores the name and avatar URL and
 * redraws the row. onBindViewHolder passes both values to the holder, which picks between a login
 * prompt and the name and loads the avatar. The holder sends row and avatar taps to the listener
 * given to setOnClickListener.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class MineUserAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both values start empty, so the row shows the login prompt until refresh supplies a name.
     */
    private String userName = "";
    private String headUrl = "";
    private OnClickListener mListener;

    /**
     * Redraws the whole section, which is only the single row.
     */
    public void refresh(String userName, String headUrl) {
        this.userName = userName;
        this.headUrl = headUrl;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_user_item, parent, false);
        return new UserHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds UserHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserHolder) holder).setData(userName, headUrl);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, even before refresh; the row then shows the login prompt with
        // a placeholder avatar.
        return 1;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.item_login_tv)
        TextView loginTv;
        @BindView(R.id.item_introduction_tv)
        TextView introductionTv;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String userName,String headUrl){
            // An empty name shows the login prompt and the introduction line, while a name such as
            // "Ann" replaces the prompt and hides the introduction.
            loginTv.setText(StringUtils.isEmpty(userName) ? "点击登录" : userName);
            introductionTv.setVisibility(StringUtils.isEmpty(userName) ? View.VISIBLE : View.GONE);
            // The placeholder drawable is also the error image, so a failed or empty URL still
            // shows the default avatar.
            new LoaderUtils.Builder().into(avatarIv).load(headUrl).isCircle(true)
                    .placeholder(R.drawable.mine_user_avatar).error(R.drawable.mine_user_avatar)
                    .show();
            // mListener is read at tap time rather than when binding, so a listener set after
            // binding still gets taps, and a null listener turns taps into no-ops.
            itemView.setOnClickListener((v)->{
                if(mListener != null){
                    mListener.onLogin();
                }
            });
            // The avatar has its own click handler, so taps on it call onModifyAvatar instead of
            // the row's onLogin.
            avatarIv.setOnClickListener((v)->{
                if(mListener != null){
                    mListener.onModifyAvatar();
                }
            });
        }
    }

    public interface OnClickListener {
        void onLogin();

        void onModifyAvatar();
    }

}
