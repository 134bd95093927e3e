/*
 * Shows the favourite articles stored on the device. FavoritePresenter loads them on every
 * onResume and answers through showList or showEmptyView, so items removed on another screen are
 * gone when the user returns. The list view neither refreshes nor loads more, and a tap opens the
 * tapped item through ListIntentMethod.
 */
package com.eldero.android.product.component.favorite.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.favorite.presenter.FavoritePresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity<FavoritePresenter> implements FavoriteContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView mListView;

    private InfoListAdapter mListAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, rather than once, keeps the list in step with favourites added
        // or removed elsewhere.
        presenter.queryList();
    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle(R.string.favorite_title);
        mTopToolBar.setOnLeftClickListener(() -> onBackPressed());
        // All three switches are off because the whole favourite list comes from one local query.
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setCanRefresh(false);
        mListAdapter = new InfoListAdapter(this);
        mListView.setAdapter(mListAdapter);
        // The click position runs one ahead of the adapter list, so position 1 opens item 0.
        mListView.setOnItemClickListener((parent, view, position, id) -> ListIntentMethod.intentActivity(this,mListAdapter.getList().get(position - 1),""));
    }

    @Override
    protected void initData() {

    }


    @Override
    public void setPresenter() {
        presenter = new FavoritePresenter();
    }

    @Override
    public void showList(List<InfoBean> list) {
        // Replaces the adapter's content with the given list.
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {
        // Clearing the adapter first removes rows from an earlier load, so the empty view can
        // show.
        mListAdapter.notifyRefresh(new ArrayList<>());
        // one empty view serves every later empty result
        if (mListView.getEmptyView() != null) {
            return;
        }
        // The empty view is added to the list's parent rather than to the list, and it fills that
        // parent. setEmptyView then lets the list show it only while the adapter is empty.
        View empView = LayoutInflater.from(this).inflate(R.layout.favorite_nodata_bg, mListView, false);
        empView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mListView.getParent()).addView(empView);
        mListView.setEmptyView(empView);
    }
}
