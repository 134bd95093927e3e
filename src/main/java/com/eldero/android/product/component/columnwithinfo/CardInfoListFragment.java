/*
 * Shows one catalog's info items as a pull-to-refresh card list inside a lazily loaded fragment.
 * The catalog id is packed into the argument bundle by newInstance and read back in initView. The
 * first time the fragment becomes visible, it asks the presenter for the locally stored items and
 * then for a network refresh. The presenter answers through the contract's View callbacks: item
 * lists go into CardListAdapter, and each result or error decides between showing the items and
 * showing the no-data text. The banner, column, toast and empty-view callbacks do nothing here.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class CardInfoListFragment extends BaseLazyFragment<ColumnInfoListPresenter> implements ColumnInfoListContract.View {

    /**
     * Bundle key under which newInstance stores the catalog id and initView reads it back.
     */
    public static final String CATE_ID = "CATE_ID";
    /**
     * Stays null when the fragment has no arguments, and is passed to the presenter as is.
     */
    private String cataId;
    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;

    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    private CardListAdapter mListAdapter;

    /**
     * Keeps the id in the fragment arguments, so it is still there when the system recreates the
     * fragment and initView reads it again.
     */
    public static CardInfoListFragment newInstance(String ciataglogid) {
        Bundle args = new Bundle();
        args.putString(CATE_ID, ciataglogid);
        CardInfoListFragment infoListFragment = new CardInfoListFragment();
        infoListFragment.setArguments(args);
        return infoListFragment;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The spinner stays up until a result or error callback calls showInfo or showNodata,
        // which hide it again.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        presenter.queryLocal(cataId);
        presenter.requestRefresh(cataId);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cataId = bundle.getString(CATE_ID);
        }

        // Pull-to-refresh is on and paging is off, so the list only changes through
        // requestRefresh.
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);

        mListAdapter = new CardListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);

        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(cataId);
        });

        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            // One list row sits in front of the adapter items, so row 0 is ignored and row 3 opens
            // adapter item 2.
            if (position < 1) {
                return;
            }
            List<InfoBean> dataList = mListAdapter.getList();
            String infoId = dataList.get(position - 1).getInfoId();
            // Items without an info id are the column rows of CardListAdapter, and they open no
            // detail screen.
            if (infoId == null || "".equals(infoId)) {
                return;
            }
            ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 1), "");
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showLocalList(List<InfoBean> list) {
        showInfo();
        mListAdapter.notifyChanged(list);
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        // Ends the refresh animation before the data is replaced, whatever the size of the result.
        infoLv.onRefreshComplete();
        mListAdapter.notifyChanged(list);

        // After notifyChanged, a null result has become an empty list, so null and empty results
        // both show the no-data text.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    /**
     * Also runs for locally loaded items, so a missing connection still gets a toast while the
     * cached rows are shown.
     */
    private void showInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshError() {
        // Keeps whatever the adapter already holds, such as items from queryLocal, and shows the
        // no-data text only when that is empty.
        infoLv.onRefreshComplete();

        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void setColumnList(List<ResourceBean> list) {

    }

    @Override
    public void showBannerList(List<InfoBean> list) {

    }

    @Override
    public void showLocalBanner(List<InfoBean> list) {

    }

    @Override
    public void hideBannerView() {

    }

    @Override
    public void toastMessage(String str) {

    }

    @Override
    public void showEmptyView() {


    }

    @Override
    public void setPresenter() {
        // This is the presenter that onFirstUserVisible and the refresh listener call through the
        // presenter field.
        presenter = new ColumnInfoListPresenter();
    }
}
