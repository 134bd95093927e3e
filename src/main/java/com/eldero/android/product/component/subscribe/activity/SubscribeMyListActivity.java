/*
 * Lists the user's own subscriptions. A tap opens a resource, and a long press opens a dialog to
 * pin, unpin or remove an item. initData queries the saved list, requests resources with an empty
 * class id, and subscribes to the RxBus "subscribe" topic, so adds made in SubscribeListActivity
 * trigger another queryMycates. When showResourceList gets a non-empty list, it asks for the
 * user's list by login id. showMyList then fills the adapter. poi and mAlertDialog hold the
 * long-pressed row and its dialog for the removal path.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopToolBar;

import java.util.List;

public class SubscribeMyListActivity extends BaseActivity<SubscribePresenter>
        implements SubscribeContract.View {
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;

    @BindView(R.id.my_subscribe_add)
    TextView addTv;
    @BindView(R.id.my_subscribe_info_list)
    SingleLayoutListView listview;
    @BindView(R.id.my_subscribe_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.nodata_layout)
    LinearLayout nodatalayout;
    private SubscribeMyListAdapter mAdapter;
    /**
     * Created anew on each long press; refreshItem and resetItem dismiss it, so they assume
     * showDialog has already run.
     */
    private AlertDialog mAlertDialog;
    /**
     * Adapter index of the long-pressed row; it is used by the removal request and by refreshItem
     * to pick the row to drop.
     */
    private int poi;
    private String loginId;
    private static final String LOGID_ID = "LOGID_ID";

    public static void intent(Activity activity, String loginId) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginId);
        intent.setClass(activity, SubscribeMyListActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void initView() {
        loginId = getIntent().getStringExtra(LOGID_ID);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // Both the right toolbar button and the add text open SubscribeListActivity with the same
        // login id.
        mTopToolBar.setOnRightClickListener(() -> {
            SubscribeListActivity.intent(this, loginId);

        });
        progressBar.setVisibility(View.VISIBLE);
        // Paging and pull-to-refresh are off, so the list changes only through the presenter
        // callbacks and the RxBus event.
        listview.setCanLoadMore(false);
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(false);
        mAdapter = new SubscribeMyListAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemLongClickListener((adapterView, view, i, l) -> {
            // List positions run one ahead of adapter indexes: position 1 maps to adapter item 0,
            // and the same shift is applied on tap below.
            poi = i - 1;
            showDialog(mAdapter.getList().get(poi));
            return true;
        });
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Copies the fields that the resource screen needs into a ResourceBean and opens
            // WrapFragmentActivity with it.
            SubscribeInfoBean mBean = mAdapter.getList().get(i - 1);
            ResourceBean resource = new ResourceBean();
            resource.setResourceId(mBean.getResourceid());
            resource.setResourceName(mBean.getResourcename());
            resource.setResourceType(mBean.getResourcetype());
            resource.setCommonType(mBean.getCommontype());
            resource.setHudongType(mBean.getHudongtype());
            resource.setHudongUrl(mBean.getHudongurl());
            resource.setIslogin(mBean.getIslogin());
            resource.setBannerid(mBean.getBannerid());
            resource.setWeibotype(mBean.getWeibotype());
            resource.setIssearch(Integer.valueOf(mBean.getIssearch()));
            WrapFragmentActivity.intent(this, resource);
        });
        addTv.setOnClickListener(view -> {
            SubscribeListActivity.intent(this, loginId);

        });


    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {

        presenter.queryMycates();
        presenter.requestBookcates("");
        // bindToLifecycle ties the subscription to the activity's lifecycle; each event posted on
        // "subscribe" runs queryMycates again.
        RxBus.getInstace().toObservable("subscribe").compose(bindToLifecycle())
                .subscribe(s -> presenter.queryMycates());

    }


    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_my_infolist;
    }


    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> list) {
        // A null or empty resource list skips the user-list request and goes straight to the
        // no-data check.
        if (list != null && list.size() > 0) {
            presenter.requestMyCateslist(loginId);
        } else {
            showErrorView();
        }
    }

    @Override
    public void showMyList(List<SubscribeInfoBean> list) {
        mAdapter.notifyChanged(list);

        // Called after the adapter update so the check sees the new contents.
        showErrorView();

    }

    @Override
    public void showErrorView() {

        progressBar.setVisibility(View.GONE);
        // Decides from the adapter's own list rather than from an argument, so rows removed in
        // refreshItem are counted too.
        if (mAdapter.getList().size() > 0) {
            nodatalayout.setVisibility(View.GONE);

        } else {

            nodatalayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshItem(int classPosition, int itemPosition) {
        mAlertDialog.dismiss();
        // Removes the row at poi, the long-pressed index, and ignores both positions passed in.
        mAdapter.getList().remove(poi);
        mAdapter.notifyDataSetChanged();
        showErrorView();
    }

    @Override
    public void resetItem(int classPosition, int itemPosition) {
        // On this path the list is left unchanged; only the dialog closes.
        mAlertDialog.dismiss();
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtils.showShort(error);
    }


    @Override
    public void showEmptyView() {
    }

    private void showDialog(SubscribeInfoBean bean) {


        mAlertDialog = new AlertDialog.Builder(this).create();

        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        // The custom layout is set after show(), once the dialog has built its own content, so
        // setContentView replaces that content.
        mAlertDialog.show();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is 85% of the display width; for example, a 1080 px wide display gives 918
        // px.
        params.width = (int) (metrics.widthPixels * 0.85);
        window.setAttributes(params);

        TextView mTitle = window.findViewById(R.id.dialog_title);
        TextView mStick = window.findViewById(R.id.dialog_stick);
        TextView mCancle = window.findViewById(R.id.dialog_cancle);
        ProgressBar progressBar = window.findViewById(R.id.dialog_progressbar);
        mTitle.setText(bean.getResourcename());
        // A non-zero topid selects the cancel-top text, and the click then calls stickItem with
        // false; a zero topid selects the other text and true.
        if (bean.getTopid() != 0) {
            mStick.setText(R.string.subscribe_top_cancle);
        } else {
            mStick.setText(R.string.subscribe_top);

        }

        mStick.setOnClickListener(view -> {
            if (bean.getTopid() != 0) {
                presenter.stickItem(bean.getResourceid(), false);
            } else {
                presenter.stickItem(bean.getResourceid(), true);

            }
            // The list is queried again and the dialog closes right after the stick request,
            // without waiting for its result.
            presenter.queryMycates();
            mAlertDialog.dismiss();

        });
        mCancle.setOnClickListener(v -> {
                    // Outside taps stop closing the dialog while the progress bar shows; type 2
                    // and poi go with the request, and refreshItem or resetItem closes the dialog.
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.requstAddCates(bean.getResourceid(), loginId, 2, poi);
                }
        );
    }

    @Override
    public void showClassList(List<SubscribeClassifyBean> subjectClass) {
    }

    @Override
    public void toastMessage(String msg) {

    }

}
