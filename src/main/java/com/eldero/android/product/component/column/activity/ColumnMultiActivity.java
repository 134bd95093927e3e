/*
 * Opens a screen with a top bar titled by the passed resource name and a ColumnMultiFragment built
 * from the category id and the parent id. Callers go through the static intent method, which packs
 * the three strings as extras under the public key constants. initView reads them back by the same
 * keys, so the keys and the extras must stay in step.
 */
package com.eldero.android.product.component.column.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;

/**
 * 多栏目切换跳转页
 */
public class ColumnMultiActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Extra keys shared by intent and initView; if one side changes a key, getStringExtra on the
     * other side returns null.
     */
    public final static String PARID = "PARID";
    public final static String CATES_ID = "CATES_ID";
    public final static String RESOURCE_NAME = "RESOURCE_NAME";

    /**
     * 跳转多栏目切换列表
     *
     * @param activity     跳转页面
     * @param catesId      栏目id
     * @param parId        栏目父级id
     * @param resourceName 标题栏显示的栏目名称
     */
    public static void intent(Activity activity, String catesId, String parId, String resourceName){
        Intent intent = new Intent();
        intent.putExtra(CATES_ID, catesId);
        intent.putExtra(PARID, parId);
        intent.putExtra(RESOURCE_NAME, resourceName);
        // The explicit class target sends the extras to this activity only, and startActivity runs
        // in the caller's task.
        intent.setClass(activity, ColumnMultiActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle(getIntent().getStringExtra(RESOURCE_NAME));
        // The top bar's left button does the same as the system back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // A missing extra reaches newInstance as null rather than failing here.
        ColumnMultiFragment multFragment = ColumnMultiFragment.newInstance(getIntent().getStringExtra(CATES_ID), getIntent().getStringExtra(PARID));
        // The fragment is added into wrap_fl, a container in the wrap_activity layout returned by
        // getContentViewId, so that layout must keep that id.
        getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, multFragment).commit();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
