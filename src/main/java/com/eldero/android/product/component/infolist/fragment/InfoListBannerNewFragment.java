/*
 * Shows one info column as a list with a banner section on top, both in one RecyclerView through
 * vlayout's DelegateAdapter. On first becoming visible it asks the presenter for the cached banner
 * and list, then for fresh network copies; pull-to-refresh repeats the network pair and load-more
 * pages the list from its last bean. Presenter callbacks fill the two adapters, stop the refresh
 * layout's animations and update the spinner and empty text.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表页（带banner图）：顶部轮播取 bannerId 栏目，下方列表取 resourceId 栏目
 */
public class InfoListBannerNewFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    public static final String SHOW_TOOLBAR = "showToolbar";

    private SmartRefreshLayout refreshLayout;
    private TopPromptMessage listtopmessage;
    private ProgressBar infoPb;
    private TextView nodataTv;
    private InfoBannerNewAdapter mBannerAdapter;
    private InfoListNewAdapter mListAdapter;
    /**
     * Starts empty and is replaced, not copied, by each banner result; banner clicks index into it
     * and showState checks it for emptiness.
     */
    private List<InfoBean> bannerList = new ArrayList<>();
    private String resourceId;
    private String bannerId;

    /**
     * isSearch 0 hides the search bar and any other value shows it; showToolbar false hides the
     * toolbar.
     */
    public static InfoListBannerNewFragment newInstance(String resourceId, String bannerId, int isSearch, boolean showToolbar) {
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID, resourceId);
        args.putString(BANNER_ID, bannerId);
        args.putInt(IS_SEARCH, isSearch);
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListBannerNewFragment fragment = new InfoListBannerNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }

    @Override
    protected void initView() {
        View root = getView();
        Bundle args = getArguments();
        resourceId = args.getString(RESOURCE_ID, "");
        bannerId = args.getString(BANNER_ID, "");
        HomeToolBar toolBar = root.findViewById(R.id.toolbar);
        toolBar.setVisibility(args.getBoolean(SHOW_TOOLBAR, false) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.search_rl).setVisibility(args.getInt(IS_SEARCH, 0) == 0 ? View.GONE : View.VISIBLE);
        // The search screen receives the list column id under "resourceid".
        root.findViewById(R.id.search_rl).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("resourceid", resourceId)));
        refreshLayout = root.findViewById(R.id.info_refresh_layout);
        listtopmessage = root.findViewById(R.id.list_topmessage);
        infoPb = root.findViewById(R.id.info_progressbar);
        nodataTv = root.findViewById(R.id.info_nodata_tv);

        RecyclerView infoRv = root.findViewById(R.id.info_rv);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        infoRv.setAdapter(delegateAdapter);
        mBannerAdapter = new InfoBannerNewAdapter(new SingleLayoutHelper(), "7");
        // position indexes bannerList, so it must line up with the images last given to the banner
        // adapter; showBanner sets both from one callback.
        mBannerAdapter.setOnBannerClickListener(position -> ListIntentMethod.intentActivity(getActivity(), bannerList.get(position), ""));
        mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
        mListAdapter.setOnItemClickListener((bean, position) -> ListIntentMethod.intentActivity(getActivity(), bean, ""));
        // Adding order sets screen order: banner section first, list below it.
        delegateAdapter.addAdapter(mBannerAdapter);
        delegateAdapter.addAdapter(mListAdapter);

        // Banner and list are refreshed separately, and either reply calls finishLoading, so the
        // refresh animation stops at the first of the two answers.
        refreshLayout.setOnRefreshListener(layout -> {
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            List<InfoBean> infos = mListAdapter.getInfos();
            // The last shown bean's topId, orderId and time form the cursor, sent with page 2; an
            // empty list has no cursor, so loading simply stops.
            if (infos.size() > 0) {
                InfoBean bean = infos.get(infos.size() - 1);
                presenter.requestMore(resourceId, String.valueOf(bean.getTopId()), String.valueOf(bean.getOrderId()), bean.getTime(), 2, BaseConfig.LIST_COUNT);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstUserVisible() {
        // Cached banner and list are requested before the network refreshes; the spinner stays
        // until a result or refresh error reaches showState.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
        // Leaving the page stops every video player and the list's audio so nothing keeps playing
        // off screen.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    /**
     * Keeps the bean list for click lookup and hands only images and titles to the banner view.
     */
    private void showBanner(List<InfoBean> banners, List<String> imgs, List<String> titles) {
        bannerList = banners;
        mBannerAdapter.notifyRefresh(imgs, titles);
        showState();
    }

    /**
     * The empty text shows only when both banner and list are empty, e.g. nothing cached and a
     * failed refresh; the offline toast appears even when cached rows are shown.
     */
    private void showState() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(bannerList.isEmpty() && mListAdapter.getInfos().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * setNoMoreData(false) re-arms load-more after every reply, so an empty page never locks it.
     */
    private void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showLocalBanner(List<InfoBean> banners, List<String> imgs, List<String> titles) {
        // Cached results leave the refresh animation running, since they do not end a network
        // request.
        showBanner(banners, imgs, titles);
    }

    @Override
    public void showBannerList(List<InfoBean> banners, List<String> imgs, List<String> titles) {
        finishLoading();
        showBanner(banners, imgs, titles);
    }

    @Override
    public void showLocalList(List<InfoBean> list) {
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        finishLoading();
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        finishLoading();
        // An empty page only adds the no-more toast; notifyMore is still called with the empty
        // list.
        if (list.isEmpty()) {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
        }
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        finishLoading();
        showState();
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        finishLoading();
    }

    @Override
    public void showTopMessage(String message) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
        // The prompt hides itself 2000 ms after being shown.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String message) {
    }
}
