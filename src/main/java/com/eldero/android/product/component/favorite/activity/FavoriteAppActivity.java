/*
 * Lists a user's favourite light apps, fetched from the server for the user id passed in the
 * launching intent. FavoriteAppPresenter's requestCollectionList loads the list at start, on each
 * pull-to-refresh and on each "collect" event from RxBus. Results arrive in showCollectionList and
 * failures in toastMessage, and both stop the refresh spinner. Items show four per row through
 * vlayout, and a tap opens the app's URL in AppWebviewActivity.
 */
package com.eldero.android.product.component.favorite.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.favorite.presenter.FavoriteAppPresenter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FavoriteAppActivity extends BaseActivity<FavoriteAppPresenter> implements FavoriteAppContract.View {

    /**
     * Intent extra key that intentActivity writes and initView reads.
     */
    public static final String USERID = "userid";

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.favorite_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.favorite_rv)
    RecyclerView favoriteRv;

    private LightAppAdapter lightAppAdapter;

    private String userid;

    /**
     * Entry point for opening this screen. If userid is null, the field here stays null.
     */
    public static void intentActivity(Activity activity, String userid) {
        Intent intent = new Intent();
        intent.setClass(activity, FavoriteAppActivity.class);
        intent.putExtra(USERID, userid);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.favorite_app_activity;
    }

    @Override
    protected void initView() {
        // userid is read here, so initData and the refresh listener send the intent's id only if
        // this has run first.
        if (getIntent() != null) {
            userid = getIntent().getStringExtra(USERID);
        }
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        favoriteRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to ten spare views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);
        favoriteRv.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        favoriteRv.setAdapter(delegateAdapter);

        // Four columns. With auto expand off, a short last row keeps the normal item width instead
        // of stretching across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMarginTop(DensityUtils.dp2px(10));
        gridLayoutHelper.setAutoExpand(false);
        lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2");
        delegateAdapter.addAdapter(lightAppAdapter);

        // A pull repeats the startup request; showCollectionList or toastMessage then ends the
        // refresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.requestCollectionList(userid));
        // Passes the tapped bean's URL, name and app id, with the app name given twice.
        lightAppAdapter.setOnItemClickListener((itemBean, position) ->
                AppWebviewActivity.intentActivity(FavoriteAppActivity.this, itemBean.getUrl(), itemBean.getAppname(), "", "", itemBean.getAppid(), itemBean.getAppname(), "true"));
        mTopToolBar.setOnLeftClickListener(() -> onBackPressed());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        presenter.requestCollectionList(userid);
        // Each "collect" event on the bus reloads the list. bindToLifecycle ends the subscription
        // along with the activity's lifecycle.
        RxBus.getInstace().toObservable("collect").compose(bindToLifecycle())
                .subscribe(rxEventMsg -> presenter.requestCollectionList(userid));
    }

    @Override
    public void setPresenter() {
        presenter = new FavoriteAppPresenter();
    }

    @Override
    public void showCollectionList(List<LightAppBean> data) {
        refreshLayout.finishRefresh();
        // Replaces the grid's items with the new list.
        lightAppAdapter.notifyRefresh(data);
    }

    @Override
    public void toastMessage(String msg) {
        // Stopping the spinner here too means a failed load does not leave it running.
        refreshLayout.finishRefresh();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showEmptyView() {
    }
}
