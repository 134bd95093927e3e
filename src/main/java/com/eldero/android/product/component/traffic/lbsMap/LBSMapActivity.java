/*
 * Hosts the map-navigation screen: it takes the destination latitude, longitude and address from
 * the starting intent and hands them to an LBSMapFragment placed in the wrapper layout, then gives
 * the top bar a title and a back action. The static intent method is the way in. Its "from" value
 * sets both how the activity is launched and where Back leads: for "push" the activity starts in a
 * new task, and Back opens the home screen before closing.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

public class LBSMapActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Launch source read from the intent; only the value "push" changes behaviour, both in
     * intent() and in onBackPressed().
     */
    String from;

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent() ;
        String latitude = intent.getStringExtra("LATITUDE") ;
        String longitude = intent.getStringExtra("LONGITUDE") ;
        String address = intent.getStringExtra("ADDRESS") ;
        from = intent.getStringExtra("from");
        LBSMapFragment fragment = LBSMapFragment.newInstance(latitude,longitude,address) ;
        getSupportFragmentManager().beginTransaction()
                  .replace(R.id.wrap_fl, fragment).commit();
        mTopToolBar.setTitle("地图导航");
        // The left button goes through onBackPressed, so it gets the same push handling as the
        // system Back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    public static void intent(Context context, String latitude, String longitude, String address, String from) {
        Intent intent = new Intent() ;
        intent.putExtra("LATITUDE",latitude) ;
        intent.putExtra("LONGITUDE",longitude) ;
        intent.putExtra("ADDRESS",address) ;
        intent.putExtra("from",from) ;
        intent.setClass(context, LBSMapActivity.class);
        if ("push".equals(from)){
            // A new-task flag lets this start work from a context that is not an activity, such as
            // one handling a push.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if ("push".equals(from)) {
            Intent intent = new Intent();
            // The home screen is started before super.onBackPressed closes this one, so the user
            // lands there instead of leaving the app.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {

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
