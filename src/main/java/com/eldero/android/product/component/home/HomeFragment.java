/*
 * Renders one channel's home page as a stack of vlayout sub-adapters inside a pull-to-refresh
 * list. On start it reads the channel id from its arguments and asks the presenter first for the
 * cached page and then for a fresh one; a pull re-runs only the network request. Each showHomePage
 * call discards the previous sub-adapters and rebuilds them in list order, with the show* helpers
 * appending to the shared mAdapters list before it is handed to the delegate adapter in one batch.
 */
package com.eldero.android.product.component.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnTitleAdapter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNoticeAdapter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;

    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters of the current page, rebuilt on every showHomePage and registered with
     * delegateAdapter together at the end.
     */
    private List<DelegateAdapter.Adapter> mAdapters;

    /**
     * Stays null when no arguments bundle is set, and becomes an empty string when the bundle
     * lacks the key.
     */
    private String channelid;

    public final static String CHANNEL_ID = "channelid";

    /**
     * The id travels in the arguments bundle so initData can read it back, including after the
     * system re-creates the fragment.
     */
    public static HomeFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);

        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 20 recycled views of view type 0 to be kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        homeRv.setRecycledViewPool(viewPool);
        // With false, vlayout gives each sub-adapter its own view-type range, so item types from
        // different sections do not share holders.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);

        // A pull only re-requests the server page; the cache query is not repeated.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.requestComppage(channelid));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        // Cached sections appear first; the network request that follows replaces them only if the
        // server's flag has changed.
        presenter.queryComppage(channelid);
        presenter.requestComppage(channelid);
    }

    @Override
    public void setPresenter() {
        this.presenter = new HomePresenter();
    }

    @Override
    public void showEmptyView() {
        // Used for both an empty server page and a failed request; it only stops the refresh
        // animation and leaves the current sections in place.
        refreshLayout.finishRefresh();
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showHomePage(List<ResourceBean> resourceBeans) {
        refreshLayout.finishRefresh();
        // Drops the previous page's sub-adapters before a new list is built, so the cache result
        // followed by the network result does not stack sections.
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();

        // Clears child views and re-sets the adapter so the list lays out the new sections from
        // scratch.
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);

        String commonType;
        for (ResourceBean resourceBean : resourceBeans){
            // Resource type "2" holds info items and "3" holds light apps; other types, and info
            // sections whose commonType is not 1, 7, 8 or 9, add nothing.
            if ("2".equals(resourceBean.getResourceType())){
                commonType = resourceBean.getCommonType();
                if ("1".equals(commonType)) {
                    showInfoList(resourceBean, resourceBean.getInfos());
                } else if ("7".equals(commonType) || "8".equals(commonType)) {
                    showBanner(resourceBean.getInfos(), commonType);
                } else if("9".equals(commonType)){
                    showNotice(resourceBean, resourceBean.getInfos());
                }
            }else if("3".equals(resourceBean.getResourceType())){
                showLightApps(resourceBean, resourceBean.getApps(),resourceBean.getApplayout());
            }
        }
        // All sub-adapters are registered in one call, in the order the resources arrived.
        delegateAdapter.addAdapters(mAdapters);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void showInfoList(ResourceBean resourceBean, List<InfoBean>  infoBeans) {
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(new SingleLayoutHelper(), resourceBean.getResourceName());
        mAdapters.add(titleAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.WHITE);
        linearLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        InfoListNewAdapter homeNewsAdapter = new InfoListNewAdapter(linearLayoutHelper, getActivity());
        mAdapters.add(homeNewsAdapter);
        homeNewsAdapter.notifyRefresh(infoBeans);
        homeNewsAdapter.setOnItemClickListener((infobean, position) -> ListIntentMethod.intentActivity(getActivity(),infobean, ""));
    }

    /**
     * Builds one banner whose images and titles are taken pair-wise from the info beans, so banner
     * position i maps back to infoBeans.get(i) on click.
     */
    private void showBanner(List<InfoBean> infoBeans, String type) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        InfoBannerNewAdapter bannerAdapter = new InfoBannerNewAdapter(singleLayoutHelper, type);
        mAdapters.add(bannerAdapter);
        List<String> imageurls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (InfoBean bean : infoBeans) {
            String imgurl = bean.getImageurl();
            // Only the first of several comma-separated URLs is used, with _middle replaced by
            // _big: "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg".
            if (imgurl.contains(",")) {
                imgurl = (imgurl.split(","))[0].replaceAll("_middle", "_big");
            } else {
                imgurl = imgurl.replaceAll("_middle", "_big");
            }
            imageurls.add(imgurl);
            titles.add(bean.getInfotitle());
        }
        bannerAdapter.notifyRefresh(imageurls,titles);
        bannerAdapter.setOnBannerClickListener(position -> ListIntentMethod.intentActivity(getActivity(), infoBeans.get(position), ""));
    }

    /**
     * A notice section shows only the titles; tapping it opens the whole resource in
     * WrapFragmentActivity rather than a single item.
     */
    private void showNotice(ResourceBean resourceBean, List<InfoBean> infoBeans){
        List<String> titles = new ArrayList<>();
        for (InfoBean infoBean : infoBeans){
            titles.add(infoBean.getInfotitle());
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        InfoListNoticeAdapter noticeAdapter = new InfoListNoticeAdapter(singleLayoutHelper, titles);
        mAdapters.add(noticeAdapter);
        noticeAdapter.setOnClickListener(() -> WrapFragmentActivity.intent(getActivity(), resourceBean));

    }

    private void showLightApps(ResourceBean resourceBean, List<LightAppBean> appBeans, String applayout) {
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(new SingleLayoutHelper(), resourceBean.getResourceName());
        mAdapters.add(titleAdapter);
        GridLayoutHelper gridHelper;
        // applayout "1" gives a two-column grid; any other value, including empty, gives four
        // columns.
        if ("1".equals(applayout)) {
            gridHelper = new GridLayoutHelper(2);
        } else {
            gridHelper = new GridLayoutHelper(4);
        }
        gridHelper.setMarginBottom(DensityUtils.dp2px(10));
        // With auto-expand off, a short last row keeps normal cell widths instead of stretching to
        // fill the row.
        gridHelper.setAutoExpand(false);
        gridHelper.setBgColor(Color.WHITE);
        LightAppAdapter lightAppAdapter = new LightAppAdapter(gridHelper, applayout);
        mAdapters.add(lightAppAdapter);
        lightAppAdapter.notifyRefresh(appBeans);
        lightAppAdapter.setOnItemClickListener((lightAppBean, position) -> AppWebviewActivity.intentActivity(getActivity(), lightAppBean.getUrl(), lightAppBean.getAppname(), "", "", lightAppBean.getAppid(),lightAppBean.getAppname(),""));

    }

}
