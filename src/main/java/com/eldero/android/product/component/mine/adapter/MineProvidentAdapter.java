/*
 * Shows one vlayout row with three tiles, provident, social security and tax, each with a count
 * text and a tap forwarded to an optional listener. Two refresh methods feed it separately: one
 * sets the login flag and the other sets the three counts, and each triggers a rebind. On bind the
 * counts are hidden when logged out and shown with their latest values otherwise.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.product.R;

public class MineProvidentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * False until refreshCount(boolean) is called, so the counts stay hidden by default.
     */
    private boolean isLogin;
    private OnItemClickListener mListener;
    /**
     * Null until the three-string refresh runs. gjjCount goes to the provident tile, sbCount to
     * social security and nsCount to tax.
     */
    private String gjjCount,sbCount,nsCount;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * Only flips visibility. The stored counts are kept, so logging back in shows the old values
     * until new ones arrive.
     */
    public void refreshCount(boolean islogin){
        this.isLogin = islogin;
        notifyDataSetChanged();
    }

    /**
     * Counts are stored even while logged out, and they appear once the flag becomes true.
     */
    public void refreshCount(String gjjCount, String sbCount,String nsCount){
        this.gjjCount = gjjCount;
        this.sbCount = sbCount;
        this.nsCount = nsCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_provident_item, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).setDate();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
       return 1;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itme_provident_ll)
        LinearLayout providentLl;
        @BindView(R.id.itme_tax_ll)
        LinearLayout taxLl;
        @BindView(R.id.itme_social_security_ll)
        LinearLayout socialSecurityLl;

        @BindView(R.id.item_tax_mouth_tv)
        TextView taxMouthTv;
        @BindView(R.id.item_provident_money_tv)
        TextView providentMoneyTv;
        @BindView(R.id.item_social_security_mouth_tv)
        TextView socialSecurityMouthTv;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            providentLl.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onProvident();
                }
            });

            socialSecurityLl.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onSocialSecurity();
                }
            });

            taxLl.setOnClickListener((view)->{
                if(mListener != null){
                    mListener.onTax();
                }
            });
        }

        public void setDate(){

            // When logged out, all three count texts are removed from layout (GONE), not just made
            // invisible.
            if(!isLogin){
                providentMoneyTv.setVisibility(View.GONE);

                socialSecurityMouthTv.setVisibility(View.GONE);

                taxMouthTv.setVisibility(View.GONE);

            }else {
                providentMoneyTv.setVisibility(View.VISIBLE);

                socialSecurityMouthTv.setVisibility(View.VISIBLE);

                taxMouthTv.setVisibility(View.VISIBLE);

                // Null counts show as empty text, since TextView treats null as an empty string.
                providentMoneyTv.setText(gjjCount);

                socialSecurityMouthTv.setText(sbCount);

                taxMouthTv.setText(nsCount);
            }
        }
    }


    public interface OnItemClickListener{
        void onProvident();
        void onSocialSecurity();
        void onTax();
    }
}
