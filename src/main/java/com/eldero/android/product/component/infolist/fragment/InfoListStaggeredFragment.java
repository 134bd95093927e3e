/*
 * Shows one information resource as a staggered waterfall list inside a lazily loaded fragment
 * driven by InfoListPresenter. initView reads the arguments, sets up WaterfallListView for refresh
 * and load-more, and attaches InfolistStaggeredAdapter. The first time the fragment becomes
 * visible it loads cached data and then requests a network refresh. Presenter callbacks update the
 * adapter, end the list's refresh or load-more state, and switch between the progress bar, the
 * content and the no-data text.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfolistStaggeredAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.product.widget.waterfall.WaterfallListView;

import java.util.List;

/**
 * 信息资源中列表展示
 */
public class InfoListStaggeredFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    /**
     * Bundle keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";

    @BindView(R.id.waterfall_list)
    WaterfallListView infoLv;

    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;

    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;

    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    private String resourceId;

    private int isSearch;

    private InfolistStaggeredAdapter mListAdapter;

    public static InfoListStaggeredFragment newInstance(String resourceId, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListStaggeredFragment fragment = new InfoListStaggeredFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The spinner stays up until a callback reaches showInfo or showNodata; resourceId comes
        // from initView.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        //本地加载
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        //请求网络刷新
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_staggered_fragment;
    }

    @Override
    protected void initView() {

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to "" and 0.
            resourceId = args.getString(RESOURCE_ID, "");
            isSearch = args.getInt(IS_SEARCH, 0);
        }

        // Any isSearch other than 0 shows the search bar, which opens SearchActivity for this
        // resource.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        searchRl.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("resourceid", resourceId)));

        // Refresh, load-more and auto load-more are all switched on before the adapter is
        // attached.
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfolistStaggeredAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);

        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });

        infoLv.setOnLoadListener(() -> {
            // Paging sends the last item's order id, top id and time. With nothing loaded there is
            // no anchor, so the load-more state ends at once instead of sending a request.
            if (mListAdapter.getList().size() > 0) {
                InfoBean bean = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String order = String.valueOf(bean.getOrderId());
                String topId = String.valueOf(bean.getTopId());
                String time = bean.getTime();
                presenter.requestMore(resourceId, topId, order, time, 2, BaseConfig.LIST_COUNT);
            }else{
                infoLv.onLoadMoreComplete();
            }
        });

        // 列表带有刷新头，位置需减一
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            // A tap that DoubleClickUtils reports as a double click is dropped.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Example: the first data row arrives as position 1 and maps to list index 0.
            InfoBean model = mListAdapter.getList().get(position - 1);
            ListIntentMethod.intentActivity(getActivity(), model, "");
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showBannerList(List<InfoBean> banners, List<String> imgs, List<String> urls) {//暂不显示

    }

    @Override
    public void showLocalBanner(List<InfoBean> banners, List<String> imgs, List<String> urls) {//暂不显示

    }

    @Override
    public void showLocalList(List<InfoBean> infoBeans) {
        // Cached data hides the spinner before the network result arrives, even when the cached
        // list is empty.
        showInfo();
        mListAdapter.notifyRefresh(infoBeans);
    }

    @Override
    public void showRefreshList(List<InfoBean> infoBeans) {
        // Clears any earlier failed flag and ends both the refresh and load-more states before
        // replacing the items.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(infoBeans);
        // Emptiness is checked on the adapter after notifyRefresh, not on the incoming list.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoBeans) {
        // A null or empty page shows a no-more-content toast and marks the load as failed; a
        // non-empty page clears that flag. notifyMore is called with the page in both cases.
        if (infoBeans != null && infoBeans.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort("没有更多内容");
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(infoBeans);
    }

    @Override
    public void showRefreshError() {
        // Only the refresh header is ended here. Items already shown stay, and the no-data text
        // appears only when the adapter is empty.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // Offline failures show the network-error toast. Here the failed flag is cleared, whereas
        // an empty page in showMoreInfoList sets it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    /**
     * Unlike showNodata, this hides the state views with no network check.
     */
    private void showInfo() {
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
    public void toastMessage(String toast) {

    }

    @Override
    public void showTopMessage(String message) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
        // The prompt hides itself again 2000 ms later.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

}
