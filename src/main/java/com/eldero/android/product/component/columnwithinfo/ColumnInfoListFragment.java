/*
 * Shows a catalog's info list in a lazily loaded fragment, with an optional toolbar and an image
 * banner as the list header. newInstance packs the catalog id and the toolbar flag into arguments
 * that initView reads. The first time the fragment is visible, it runs a local query and a network
 * refresh through ColumnInfoListPresenter. The presenter's callbacks fill InfoListAdapter, store
 * the column resources, and add, refill or remove the banner header. Whether bannerList holds
 * items decides the header offset used for item clicks and whether the screen counts as having
 * content. Visibility changes start and stop banner autoplay and stop playing media.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoListFragment extends BaseLazyFragment<ColumnInfoListPresenter> implements ColumnInfoListContract.View {

    public static final String CATE_ID = "CATE_ID";
    /**
     * Bundle key for the toolbar flag; initView reads it with false as the default.
     */
    public static final String SHOW_TOOLBAR = "showToolbar";

    private String cataId;
    private boolean showToolbar;

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;

    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;

    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;

    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    //轮播图
    private Banner infoBanner;
    private InfoListAdapter mListAdapter;
    private List<ResourceBean> columnList;
    private List<InfoBean> bannerList;
    private View headView;
    private int viewpagerPoi = 0;

    public static ColumnInfoListFragment newInstance(String ciataglogid) {
        // The single-argument form keeps the toolbar hidden.
        return newInstance(ciataglogid, false);
    }

    public static ColumnInfoListFragment newInstance(String ciataglogid, boolean showToolbar) {
        Bundle args = new Bundle();
        args.putString(CATE_ID, ciataglogid);
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        ColumnInfoListFragment infoListFragment = new ColumnInfoListFragment();
        infoListFragment.setArguments(args);
        return infoListFragment;
    }

    @Override
    protected void onUserVisible() {
        // Banner autoplay follows visibility only when BaseConfig.ISAUTO is set.
        if (BaseConfig.ISAUTO) {
            infoBanner.startAutoPlay();
        }
    }

    @Override
    public void onUserInvisible() {
        if (BaseConfig.ISAUTO) {
            infoBanner.stopAutoPlay();
        }
        // Videos and adapter audio are stopped each time the fragment is hidden, whatever ISAUTO
        // is.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void onFirstUserVisible() {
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
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, false);
        }

        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // Builds the banner header but does not attach it; the banner callbacks add or remove it
        // later.
        prepareHeadView();

        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);

        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);

        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(cataId);
        });

        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            // With the banner header attached, two rows come before the adapter items, and
            // otherwise one. With banners, row 2 opens item 0; without them, row 1 opens item 0.
            if (bannerList != null && bannerList.size() > 0) {
                if (position < 2) {
                    return;
                }
                List<InfoBean> dataList = mListAdapter.getList();
                String infoId = dataList.get(position - 2).getInfoId();
                if (infoId == null || "".equals(infoId)) {
                    return;
                }
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 2), "");

            } else {
                if (position < 1) {
                    return;
                }
                List<InfoBean> dataList = mListAdapter.getList();
                String infoId = dataList.get(position - 1).getInfoId();
                if (infoId == null || "".equals(infoId)) {
                    return;
                }
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 1), "");
            }
        });

        // The id reported by the adapter is matched against the resourceId of each entry in
        // columnList, which setColumnList fills. Only the first match opens WrapFragmentActivity.
        mListAdapter.setListener(id -> {
            for (ResourceBean resource : columnList) {
                if (id.equals(resource.getResourceId())) {
                    WrapFragmentActivity.intent(getActivity(), resource);
                    break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void prepareHeadView() {
        // Inflated against the list but not attached, so its XML layout params are resolved for
        // the list.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = headView.findViewById(R.id.item_banner);

        // The banner height is half the screen width, giving a 2:1 frame: 1080 px wide gives 540
        // px.
        int width = ScreenUtils.getScreenWidth() / 2;
        infoBanner.getLayoutParams().height = width;
        //设置banner样式
        infoBanner.setBannerStyle(5);
        //设置图片加载器
        infoBanner.setImageLoader(new GlideImageLoader());
        infoBanner.setBannerAnimation(Transformer.Default);
        infoBanner.isAutoPlay(true);
        infoBanner.setDelayTime(BaseConfig.BANNER_INTERVAL);
        infoBanner.setIndicatorGravity(7);
        infoBanner.setOnBannerListener(position -> {
            // The banner position indexes bannerList directly, because the images were built in
            // the same order.
            ListIntentMethod.intentActivity(getActivity(), bannerList.get(position), "");
        });
    }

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
    public void showLocalList(List<InfoBean> list) {
        showInfo();
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        infoLv.onRefreshComplete();
        mListAdapter.notifyRefresh(list);

        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void hideBannerView() {
        // Set to an empty list rather than null, so click offsets and content checks treat the
        // banner as absent.
        bannerList = new ArrayList<>();
        infoLv.removeHeaderView(headView);
    }

    @Override
    public void showLocalBanner(List<InfoBean> list) {
        showInfo();
        // Removing the header before adding it keeps it from being added twice when this runs
        // again.
        infoLv.removeHeaderView(headView);
        infoLv.addHeaderView(headView);
        bannerList = list;
        List<String> imagurls = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (InfoBean rb : bannerList) {
            String banner = rb.getImageurl();
            // For each banner, the first comma-separated url is taken and "_middle" is replaced
            // with "_big", so "x_middle.jpg,y.jpg" becomes "x_big.jpg".
            String imageurl = "";
            if (banner.contains(",")) {
                String[] imageurls = banner.split(",");
                imageurl = imageurls[0].replaceAll("_middle", "_big");
            } else {
                imageurl = banner.replaceAll("_middle", "_big");
            }
            imagurls.add(imageurl);
            title.add(rb.getInfotitle());
        }
        infoBanner.setImages(imagurls);
        infoBanner.setBannerTitles(title);
        // This path starts the banner with setImages and start, while showBannerList refreshes an
        // existing banner through update.
        infoBanner.start();
    }

    @Override
    public void showBannerList(List<InfoBean> list) {
        infoLv.removeHeaderView(headView);
        // The header shows only with banners, as item clicks count it only then.
        if (list != null && list.size() > 0) {
            infoLv.addHeaderView(headView);
        }
        bannerList = list;
        // Banners count as content, so a result with only banners still hides the no-data text.
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)
                || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }

        List<String> imagurls = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (InfoBean rb : bannerList) {
            String banner = rb.getImageurl();
            String imageurl = "";
            if (banner.contains(",")) {
                String[] imageurls = banner.split(",");
                imageurl = imageurls[0].replaceAll("_middle", "_big");
            } else {
                imageurl = banner.replaceAll("_middle", "_big");
            }
            imagurls.add(imageurl);
            title.add(rb.getInfotitle());
        }
        infoBanner.update(imagurls, title);
        //设置轮播要显示的标题和图片对应（如果不传默认不显示标题）
        infoBanner.setBannerTitles(title);
    }

    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();

        // Same content test as in showBannerList, so existing items or banners keep the screen
        // from showing no data.
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)
                || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void setColumnList(List<ResourceBean> list) {
        // Kept for the adapter's column-click lookup in initView.
        columnList = list;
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
