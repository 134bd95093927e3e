/*
 * Shows one information resource as a list or, when commonType is "5", as a two-column grid,
 * inside a lazily loaded fragment backed by InfoListPresenter. initView reads the arguments set by
 * newInstance, builds exactly one adapter under a vlayout DelegateAdapter, and wires
 * pull-to-refresh, load-more and item clicks. The first time the fragment becomes visible it asks
 * the presenter for cached data and then for a network refresh. Results and errors come back
 * through the InfoListContract.View methods, which feed the single adapter and switch between the
 * progress bar, the content and the no-data text. Every branch tests commonType the same way, so
 * the adapter that was never built stays untouched.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListGridAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 信息资源中列表展示-展示其他模板
 */
public class InfoListNewFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    /**
     * Bundle keys written by newInstance and read back in initView; renaming one side alone makes
     * initView fall back to its defaults.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String COMMON_TYPE = "COMMON_TYPE";
    public static final String IS_SEARCH = "IS_SEARCH";
    public static final String SHOW_TOOLBAR = "showToolbar";

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;

    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.info_rv)
    RecyclerView infoRv;

    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;

    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;

    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    private String resourceId;
    private String commonType;
    private int isSearch;
    private boolean showToolbar;
    private InfoListNewAdapter mListAdapter;
    private InfoListGridAdapter mGridAdapter;
    private DelegateAdapter delegateAdapter;

    /**
     * Delegates with showToolbar false, so the toolbar stays hidden.
     */
    public static InfoListNewFragment newInstance(String resourceId, String commonType, int isSearch) {
        return newInstance(resourceId, commonType, isSearch, false);
    }

    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when
     * Android recreates the fragment; initView reads them back.
     */
    public static InfoListNewFragment newInstance(String resourceId, String commonType, int isSearch, boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(COMMON_TYPE, commonType);
        bundle.putInt(IS_SEARCH, isSearch);
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListNewFragment fragment = new InfoListNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The spinner stays up until a callback reaches showInfo or showNodata. resourceId must
        // already have been read by initView.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        //本地加载
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        //请求网络刷新
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {
        // Outside "5" only the list adapter exists, so this check also keeps mListAdapter from
        // being used while null. Leaving the page stops every JZ video player and the adapter's
        // audio.
        if (!"5".equals(commonType)) {//展示列表形式，暂停播放
            JZVideoPlayer.releaseAllVideos();
            mListAdapter.stopAudio();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }

    @Override
    protected void initView() {

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to "", 0 and false. With no arguments at all, the fields keep
            // their Java defaults of null, 0 and false.
            resourceId = args.getString(RESOURCE_ID, "");
            commonType = args.getString(COMMON_TYPE, "");
            isSearch = args.getInt(IS_SEARCH, 0);
            showToolbar = args.getBoolean(SHOW_TOOLBAR, false);
        }

        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        // isSearch 0 hides the search bar and any other value shows it. A tap opens SearchActivity
        // with resourceId under the "resourceid" extra.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        searchRl.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("resourceid", resourceId)));

        // Example: commonType "5" builds the grid with 12 dp left and right padding, 10 dp top and
        // bottom padding and 10 dp gaps. "1", "" or null builds the linear list adapter instead.
        if ("5".equals(commonType)) {
            GridLayoutHelper helper = new GridLayoutHelper(2);// 设置两列显示
            helper.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(10), DensityUtils.dp2px(12), DensityUtils.dp2px(10));
            helper.setVGap(DensityUtils.dp2px(10));
            helper.setHGap(DensityUtils.dp2px(10));
            helper.setAutoExpand(false);// 关闭自动填充
            mGridAdapter = new InfoListGridAdapter(helper);
        } else {
            mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
        }

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool attached just above.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        infoRv.setAdapter(delegateAdapter);
        // Exactly one sub-adapter is added, the same one built earlier for this commonType.
        if ("5".equals(commonType)) {
            delegateAdapter.addAdapter(mGridAdapter);
        } else {
            delegateAdapter.addAdapter(mListAdapter);
        }

        // Pull-to-refresh asks again for a first page of LIST_COUNT items for this resource.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // Paging is anchored on the last item shown: its order id, top id and time are sent to
            // requestMore along with 2 and LIST_COUNT. With an empty adapter, a freshly
            // constructed InfoBean supplies those values instead.
            InfoBean bean = new InfoBean();
            if ("5".equals(commonType)) {
                if (mGridAdapter.getInfos().size() > 0) {
                    bean = mGridAdapter.getInfos().get(mGridAdapter.getItemCount() - 1);
                }
            } else {
                if (mListAdapter.getInfos().size() > 0) {
                    bean = mListAdapter.getInfos().get(mListAdapter.getItemCount() - 1);
                }
            }
            String order = String.valueOf(bean.getOrderId());
            String topId = String.valueOf(bean.getTopId());
            String time = bean.getTime();
            presenter.requestMore(resourceId, topId, order, time, 2, BaseConfig.LIST_COUNT);
        });

        if ("5".equals(commonType)) {
            // The grid listener's model is cast to InfoBean before the detail screen is opened.
            mGridAdapter.setOnItemClickListener((model, position) -> {
                ListIntentMethod.intentActivity(getActivity(), (InfoBean) model, "");
            });
        } else {
            mListAdapter.setOnItemClickListener((model, position) -> {
                ListIntentMethod.intentActivity(getActivity(), model, "");
            });
        }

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
    public void showLocalList(List<InfoBean> list) {
        // Cached data hides the spinner at once, even when the list is empty, before the network
        // refresh ends.
        showInfo();
        if ("5".equals(commonType)) {
            mGridAdapter.notifyRefresh(list);
        } else {
            mListAdapter.notifyRefresh(list);
        }
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        // Ends both the refresh and load-more animations and clears the no-more-data flag, so the
        // footer can start paging again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);

        if ("5".equals(commonType)) {
            mGridAdapter.notifyRefresh(list);
            // Emptiness is judged on the adapter's contents after notifyRefresh, not on the
            // incoming list.
            if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
                showInfo();
            } else {
                showNodata();
            }
        } else {
            mListAdapter.notifyRefresh(list);
            if (mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) {
                showInfo();
            } else {
                showNodata();
            }
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);

        if ("5".equals(commonType)) {
            // notifyMore adds the page to the items already held, and no-more-data stays off even
            // for an empty page.
            mGridAdapter.notifyMore(list);
        } else {
            mListAdapter.notifyMore(list);
        }
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps whatever is already shown, such as cached items from
        // showLocalList. The no-data text appears only when the adapter holds nothing.
        if ("5".equals(commonType)) {
            if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
                showInfo();
            } else {
                showNodata();
            }
        } else {
            if (mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) {
                showInfo();
            } else {
                showNodata();
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showMoreError() {
        // A failed page shows a toast only when the device is offline; the items already shown
        // stay.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Both state helpers show the network-error toast when offline, so cached content can be shown
     * together with that warning.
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
    public void toastMessage(String toast) {

    }

    @Override
    public void showTopMessage(String message) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
        // The prompt hides itself 2000 ms after being shown.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

}
