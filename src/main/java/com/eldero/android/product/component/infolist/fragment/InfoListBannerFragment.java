/*
 * Hosts a pull-to-refresh, auto-loading news list with a banner header. It drives an
 * InfoListPresenter with paired requests: banner items under bannerId marked true, and list items
 * under resourceId marked false. On first visibility it asks for stored data and then for fresh
 * data. The InfoListContract.View callbacks fill the banner or the list adapter and switch between
 * the progress, content and empty views. Loading more uses the last list item as a cursor.
 * Visibility changes start and stop banner auto-play and release playing media.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

/**
 * 资讯列表页（带banner图）
 */
public class InfoListBannerFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;
    private InfoListAdapter mListAdapter;
    private Banner infoBanner;
    private String resourceId;
    private String bannerId;
    private int isSearch;
    private List<InfoBean> bannerList;

    /**
     * An isSearch of 0 hides the search bar; any other value shows it.
     */
    public static InfoListBannerFragment newInstance(String resourceId, String bannerId, int isSearch) {
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID, resourceId);
        args.putString(BANNER_ID, bannerId);
        args.putInt(IS_SEARCH, isSearch);
        InfoListBannerFragment fragment = new InfoListBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Stored results are requested before fresh ones for both banner and list, and the last
        // argument tells each pair apart.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        //获取最新数据
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {
        // Auto-play is stopped here, and restarted in onUserVisible, only when BaseConfig.ISAUTO
        // is set; both rely on initView having created infoBanner and mListAdapter.
        if (BaseConfig.ISAUTO) {
            infoBanner.stopAutoPlay();
        }
        //停止听报道中的声音
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void onUserVisible() {
        if (BaseConfig.ISAUTO) {
            infoBanner.startAutoPlay();
        }
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            resourceId = arguments.getString(RESOURCE_ID);
            bannerId = arguments.getString(BANNER_ID);
            // Without arguments, resourceId and bannerId stay null and isSearch stays 0.
            isSearch = arguments.getInt(IS_SEARCH, 0);
        }
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        prepareHeadView();
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // Pull-to-refresh reissues both fresh requests, banner and list.
        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });

        infoLv.setOnLoadListener(() -> {
            // The last item's order id, top id and time form the cursor for the next page; an
            // empty list just ends the load-more state.
            if (mListAdapter.getList().size() > 0) {
                InfoBean bean = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String orderid = String.valueOf(bean.getOrderId());
                String topId = String.valueOf(bean.getTopId());
                String pushlishTime = bean.getTime();
                presenter.requestMore(resourceId, topId, orderid, pushlishTime, 2, BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Positions below 2 do nothing; a row at position p maps to adapter list index p - 2,
            // and the banner header added in prepareHeadView sits ahead of the data rows.
            if (position >= 2) {
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 2), "");
            }
        });
    }

    private void prepareHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = headView.findViewById(R.id.item_banner);
        // Keeps the banner at 2:1: a 1080px wide screen gives a height of 540px.
        int height = ScreenUtils.getScreenWidth() / 2;
        infoBanner.getLayoutParams().height = height;
        // 设置banner图样式
        infoBanner.setBannerStyle(5);
        // 设置图片加载器
        infoBanner.setImageLoader(new GlideImageLoader());
        // 设置banner动画效果
        infoBanner.setBannerAnimation(Transformer.Default);
        // true表示开始自动轮播
        infoBanner.isAutoPlay(true);
        // 设置轮播图片间隔时间(毫秒)
        infoBanner.setDelayTime(BaseConfig.BANNER_INTERVAL);
        infoBanner.setIndicatorGravity(7);
        infoBanner.setOnBannerListener(position -> {
            // The banner position indexes bannerList directly, so bannerList must line up with the
            // images given to the banner.
            InfoBean bean = bannerList.get(position);
            ListIntentMethod.intentActivity(getActivity(), bean, "");
        });
        infoLv.addHeaderView(headView);
    }

    /**
     * Both helpers hide the progress bar and show a toast when offline; they differ only in
     * whether the no-data text shows.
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
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoBean> list) {
        showInfo();
        // Stored list data replaces the adapter content without touching the refresh or load-more
        // state.
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        // Clears the failed flag and ends both refresh and load-more, so neither spinner keeps
        // running whichever one started the request.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        // Here the empty view depends only on the list, while showBannerList and showRefreshError
        // also count banner items.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        // A null or empty page shows a "no more" toast and marks loading as failed; a non-empty
        // one clears that mark.
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showLocalBanner(List<InfoBean> list,List<String> images,List<String> titles) {
        showInfo();
        bannerList = list;
        // Stored banner data goes through setImages and start, while fresh data in showBannerList
        // goes through update.
        infoBanner.setImages(images);
        infoBanner.setBannerTitles(titles);
        infoBanner.start();
    }

    @Override
    public void showBannerList(List<InfoBean> list,List<String> images,List<String> titles) {
        bannerList = list;
        // Content counts as present when either the list or the banner has items.
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)
                || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
        infoBanner.update(images,titles);
        infoBanner.setBannerTitles(titles);
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // The failed mark is cleared here rather than set, unlike an empty page in
        // showMoreInfoList.
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)
                || (bannerList != null && bannerList.size() >0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showTopMessage(String message) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
        // The message hides itself after 2000 ms.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }
}
