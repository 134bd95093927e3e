/*
 * Shows the message list. It binds a refreshable, paging list view to an InfoListAdapter and
 * forwards pull-to-refresh and load-more gestures to MessagePresenter, which calls back through
 * the MessageContract.View methods below to fill the adapter or report failures. initData starts a
 * cached query and a network refresh. Each load-more page is keyed by the sendtime of the last row
 * shown. On destroy, all video players are released and the adapter's audio is stopped.
 */
package com.eldero.android.product.component.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;

    private InfoListAdapter mListAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is torn down here so no video or audio keeps playing after the screen is gone.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle("我的消息");
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfoListAdapter(this);
        infoLv.setAdapter(mListAdapter);

        infoLv.setOnRefreshListener(() -> presenter.requestRefresh());
        infoLv.setOnLoadListener(() -> {
            // With nothing loaded there is no sendtime cursor, so the load-more state is simply
            // closed.
            if(mListAdapter.getList().size() == 0){
                infoLv.onLoadMoreComplete();
            }else {
                // The last adapter row's sendtime is the paging cursor handed to the presenter for
                // the next page.
                String sendtime = mListAdapter.getList().get(mListAdapter.getCount() - 1).getSendtime();
                presenter.requestMore(sendtime);
            }
        });

        // The click position is one ahead of the adapter index, so row position i opens adapter
        // item i-1.
        infoLv.setOnItemClickListener((adapterView, view, i, l) ->  ListIntentMethod.intentActivity(MessageActivity.this,mListAdapter.getList().get(i-1), ""));


    }

    @Override
    protected void initData() {
        presenter.queryInfoList();
        presenter.requestRefresh();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    public void setPresenter() {
        presenter = new MessagePresenter();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        infoLv.onRefreshComplete();
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();
        // The placeholder appears only when a failed refresh leaves nothing on screen, so rows
        // already shown from the cache stay visible.
        if (mListAdapter.getList().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showMoreError() {
        // Marks the footer as failed before closing the load-more state, and showMoreInfoList
        // clears this flag on the next success.
        infoLv.setLoadFailed(true);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // Inflates the placeholder, adds it to the list view's parent so it is on screen, then
        // registers it as the list's empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.message_nodata_bg, infoLv, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView noDataMsgTv = view.findViewById(R.id.nodata_msg_tv);
        noDataMsgTv.setText(R.string.default_message_hint);
        ((ViewGroup) infoLv.getParent()).addView(view);
        infoLv.setEmptyView(view);
    }

}
