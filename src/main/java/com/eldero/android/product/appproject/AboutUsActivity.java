/*
 * Shows a screen with a top bar whose left button goes back and a text view holding a fixed
 * version label; data loading, presenter, empty view and toast hooks are all left empty.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

/**
 * 关于我们：应用名称、版本与简介
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Static launcher: any Activity starts this screen with a plain explicit Intent that carries
     * no extras.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain top_toolbar and about_version_tv, because initView looks both up
        // by id and casts them.
        return R.layout.about_us_activity;
    }

    @Override
    protected void initView() {
        ((JmTopBar) findViewById(R.id.top_toolbar)).setOnLeftClickListener(this::onBackPressed);
        ((TextView) findViewById(R.id.about_version_tv)).setText("V1.0.8");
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
