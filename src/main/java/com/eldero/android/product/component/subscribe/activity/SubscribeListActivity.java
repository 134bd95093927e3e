/*
 * Shows subscription categories in a ListView on the left and the resources of the chosen category
 * in a RecyclerView, and lets the user add a subscription from each resource row. initView wires
 * up the adapters and listeners. initData shows the progress bar and asks the presenter for
 * categories. The presenter reports back through the SubscribeContract.View callbacks below:
 * showClassList selects the first category and asks for its resources, which arrive in
 * showResourceList. choicePoi is the selected category index, shared by the click listener and
 * showClassList.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.widget.TopToolBar;

import java.util.List;

public class SubscribeListActivity extends BaseActivity<SubscribePresenter>
        implements SubscribeContract.View {
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.subscribe_classify_listview)
    ListView classify_listview;
    @BindView(R.id.subscribe_info_listview)
    RecyclerView info_listview;
    @BindView(R.id.subscribe_nodata)
    TextView nodataTv;
    @BindView(R.id.subscribe_progressbar)
    ProgressBar subscribe_progressbar;

    private SubscribeClassifyAdapter classAdapter;
    private SubscribeListAdapter listAdapter;
    private String loginId;
    /**
     * Index into classAdapter.getClassList() of the selected category; showClassList sets it back
     * to 0 each time a new category list arrives.
     */
    private int choicePoi = 0;
    /**
     * Extra key that intent() writes and initView reads; both must use the same key or loginId
     * comes back null.
     */
    private static final String LOGID_ID = "LOGID_ID";


    /**
     * Starts this screen from the given activity and passes the login id as an extra; initView
     * reads it back and sends it with each add request.
     */
    public static void intent(Activity activity, String loginid) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginid);
        intent.setClass(activity, SubscribeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {

        // Read before the listeners are set because the add callback below needs it; null if the
        // screen was started without the extra.
        loginId = getIntent().getStringExtra(LOGID_ID);

        classAdapter = new SubscribeClassifyAdapter(
                SubscribeListActivity.this);
        classify_listview.setAdapter(classAdapter);

        info_listview.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        info_listview.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new SubscribeListAdapter();
        info_listview.setAdapter(listAdapter);
        //分类listview的监听
        classify_listview.setOnItemClickListener((adapterView, view, i, l) -> {
            choicePoi = i;
            presenter.
                    queryBookcates(classAdapter.getClassList().get(choicePoi).getClassid());
            classAdapter.notifyChangeItem(choicePoi);
        });
        //添加订阅回调
        listAdapter.setListener(new SubscribeListAdapter.ListItemListener() {
            @Override
            public void OnAddBtnClick(String resourceId, int type, int position) {
                // Sends the row's resource id, type and position with the stored login id; the
                // presenter answers through refreshItem or resetItem, which take a class position
                // and an item position.
                presenter.requstAddCates(resourceId, loginId, type, position);
            }

            @Override
            public void OnItemClickListener(View view, int position) {

            }
        });
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        // Stays visible until showResourceList or showErrorView hides it.
        subscribe_progressbar.setVisibility(View.VISIBLE);
        presenter.querySubClassify();
        presenter.requestSubClassify();
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_infolist;
    }


    @Override
    public void showClassList(List<SubscribeClassifyBean> subjectClass) {
        // The selection goes back to the first category for every new list. For a non-empty list
        // the adapter marks index 0, and both the query and the request run for that class id. For
        // null or empty input nothing is loaded.
        choicePoi = 0;
        if ((subjectClass != null) && (subjectClass.size() > 0)) {
            classAdapter.notifyChanged(subjectClass, choicePoi);
            presenter.queryBookcates(subjectClass.get(choicePoi).getClassid());
            presenter.requestBookcates(subjectClass.get(choicePoi).getClassid());
        }
        // Runs in both cases: it hides the progress bar and shows the no-data text only while the
        // adapter's class list is empty, for example when the first list arrives empty.
        showErrorView();

    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> list) {
        subscribe_progressbar.setVisibility(View.GONE);
        listAdapter.changeList(list);
    }

    @Override
    public void showErrorView() {

        subscribe_progressbar.setVisibility(View.GONE);
        if (classAdapter.getClassList().size() > 0) {

            nodataTv.setVisibility(View.GONE);
        } else {

            nodataTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(int classPosition, int itemPosition) {
        listAdapter.changeItem(classPosition, itemPosition);
        // Posts on the "subscribe" topic; SubscribeMyListActivity listens on it and reloads its
        // own list after each successful add.
        RxBus.getInstace().post("subscribe", null);
    }

    @Override
    public void resetItem(int classPosition, int itemPosition) {
        // Hands both positions to the adapter's reserItem and, unlike refreshItem, posts no RxBus
        // event.
        listAdapter.reserItem(classPosition, itemPosition);
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * Left empty here, as are showMyList and toastMessage below; the no-data state is handled by
     * showErrorView.
     */
    @Override
    public void showEmptyView() {
    }


    @Override
    public void showMyList(List<SubscribeInfoBean> list) {
    }

    @Override
    public void toastMessage(String msg) {

    }

}
