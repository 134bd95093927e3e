/*
 * Opens a street-view screen for a point. The static intent helper packs latitude, longitude and
 * an origin tag into extras. initView reads them back, hosts an LBSStreetFragment in R.id.wrap_fl
 * and sends the top bar's left button to onBackPressed. The origin tag is kept so that back
 * navigation can start the home component first when the screen was opened with "push".
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

public class LBSStreetActivity extends BaseActivity {

    /**
     * Origin tag from the "from" extra. It is null when the extra is absent, and the "push" check
     * then treats the launch as a normal one.
     */
    String from;

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Missing extras default to 0, so the fragment then receives 0,0 before its own conversion
        // runs.
        double lat = getIntent().getDoubleExtra("LATITUDE", 0);
        double lgt = getIntent().getDoubleExtra("LONGITUDE", 0);
        from = getIntent().getStringExtra("from");
        LBSStreetFragment fl = LBSStreetFragment.newInstance(lat, lgt);
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl, fl).commit();
        mTopToolBar.setTitle("街景");
        //头部返回
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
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

    public static void intent(Context context, double latitude, double longitude, String type) {
        Intent intent = new Intent();
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("from", type);
        intent.setClass(context, LBSStreetActivity.class);
        // With "push", NEW_TASK lets the start succeed from a context that is not an activity.
        // CLEAR_TOP finishes any activities above an existing instance of this screen in the task.
        if ("push".equals(type)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // For a push launch, the home component named by BaseConfig.HOME_PACKAGE_URL is started
        // before super finishes this screen. Back therefore leads there.
        if ("push".equals(from)) {
            Intent mIntent = new Intent();
            mIntent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(mIntent);
        }
        super.onBackPressed();
    }
}
