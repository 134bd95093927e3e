/*
 * Hosts a single fragment in a container under a top bar. The fragment is chosen from whichever
 * bundle the launching intent carries: a ResourceBean or ChannelBean is turned into a fragment by
 * FragmentFactory, while a topic bundle picks a list or scrolling column fragment by its type
 * code. The static intent overloads build those bundles, and initView reads them back and adds the
 * fragment. For topic screens launched from a push, going back first opens the home activity named
 * in BaseConfig and then finishes.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.config.BaseConfig;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class WrapFragmentActivity extends BaseActivity {

    public static final String BUNDLE_COLUMN = "BUNDLE_COLUMN";
    public static final String COLUMN_ENTITY = "COLUMN_ENTITY";

    public static final String BUNDLE_CHANNEL = "BUNDLE_CHANNEL";
    public static final String CHANNEL_ENTITY = "CHANNEL_ENTITY";

    public static final String BUNDLE_ZT = "BUNDLE_ZT";
    public static final String ZT_ID = "ZT_ID";
    public static final String ZT_NAME = "ZT_NAME";
    public static final String TYPE = "TYPE";       //1：动态专题，2：静态专题
    public static final String FROM = "FROM";

    /**
     * Each bundle stays null unless the matching intent overload launched this activity.
     */
    private Bundle columnBundle;
    private Bundle channelBundle;
    private Bundle ztBundle;

    /**
     * Only the topic bundle sets this, so the back-to-home behaviour applies only to topic screens
     * opened with from "push".
     */
    private String from;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Each overload wraps its payload under its own bundle key, so initView can tell which path
     * launched the activity.
     */
    public static void intent(Activity activity, ResourceBean resourceBean) {
        Bundle columnBundle = new Bundle();
        columnBundle.putParcelable(COLUMN_ENTITY, resourceBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN, columnBundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    public static void intent(Activity activity, ChannelBean channelBean) {
        Bundle channelBundle = new Bundle();
        channelBundle.putParcelable(CHANNEL_ENTITY, channelBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL, channelBundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @param context
     * @param ztid    专题id
     * @param ztname  专题名称
     * @param intype  专题类型(1:动态专题 2：静态专题)
     */
    public static void intent(Context context, String ztid, String ztname, int intype, String from) {
        Bundle ztBundle = new Bundle();
        ztBundle.putString(ZT_ID, ztid);
        ztBundle.putString(ZT_NAME, ztname);
        ztBundle.putInt(TYPE, intype);
        ztBundle.putString(FROM, from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT, ztBundle);
        intent.setClass(context, WrapFragmentActivity.class);
        // The same push rule as hyperlinks in ListIntentMethod. A push launch gets a new task and
        // clears anything above an existing instance.
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        // The three checks are independent. If an intent carried more than one bundle, each would
        // add a fragment into the same container.
        if (columnBundle != null) {
            addFragmentByColumn();
        }
        if (channelBundle != null) {
            addFragmentByChannel();
        }
        if (ztBundle != null) {
            addZtFragment();
        }
        // Sends the top bar's left button through onBackPressed so it gets the same video and push
        // handling below.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {

    }

    //专题生成对应类型的fragment
    private void addZtFragment() {
        // A missing TYPE reads as 0 and matches no case, so no fragment is added and only the
        // title is shown.
        int intype = ztBundle.getInt(TYPE);
        String resourceid = ztBundle.getString(ZT_ID, "");
        mTopToolBar.setTitle(ztBundle.getString(ZT_NAME, ""));
        from = ztBundle.getString(FROM, "");
        RxFragment myFragment = null;
        switch (intype) {   //1:动态专题 2：静态专题
            // Static topics (2) get a list with an empty common type and issearch 0. Dynamic
            // topics (1) get the scrolling column view.
            case 2:
                myFragment = InfoListNewFragment.newInstance(resourceid, "", 0);
                break;
            case 1:
                myFragment = ColumnScrollFragment.newInstance(resourceid, false);
                break;
            default:
                break;
        }
        if (myFragment != null)
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, myFragment).commit();
    }

    private void addFragmentByColumn() {
        ResourceBean resourceBean = columnBundle.getParcelable(COLUMN_ENTITY);
        if (resourceBean == null) {
            return;
        }
        mTopToolBar.setTitle(resourceBean.getResourceName());
        Fragment resourceFragment = FragmentFactory.getfromClassify(resourceBean);
        // An unmatched resource type still adds FragmentFactory's blank fragment rather than
        // skipping the transaction.
        if (resourceFragment != null)
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, resourceFragment).commit();
    }

    private void addFragmentByChannel() {
        ChannelBean channelBean = channelBundle.getParcelable(CHANNEL_ENTITY);
        if (channelBean == null) {
            return;
        }
        mTopToolBar.setTitle(channelBean.getName());
        Fragment myFragment = FragmentFactory.getFromIndexFrame(channelBean);
        if (myFragment != null)
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, myFragment).commit();
    }

    //push，子页面的点击退出事件
    @Override
    public void onBackPressed() {
        // If the video player consumed the back press, nothing else happens and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // For push launches the home activity is started before finishing, so the user lands in
        // the app instead of leaving it.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {

    }
}
