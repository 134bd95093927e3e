/*
 * Third-party login screen: the Sina Weibo, QQ and WeChat handlers pass a ShareSDK platform NAME
 * and a fixed type string to UserPresenter.authorPlatform while a wait dialog is shown. The
 * launching intent may carry an activity class name ("tragetName") and a bundle ("tragetBundle").
 * On success the screen starts that activity in this package with the bundle, then finishes. The
 * account, password, nickname and code getters all return null.
 */
package com.eldero.android.product.component.user.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;

/**
 * 第三方登录
 */
public class UserSocialLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    private Bundle tragetBundle;//要跳转的bundle
    private String tragetName;//要跳转的activity

    private ProgressDialog mProgressDialog;//等待进度框

    @Override
    protected int getContentViewId() {
        return R.layout.user_social_login;
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        tragetName = getIntent().getStringExtra("tragetName");
        tragetBundle = getIntent().getBundleExtra("tragetBundle");
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    public void sinaClick(View view) {
        String sinaType = "3";
        platfomLogin(SinaWeibo.NAME, sinaType);
    }

    public void qqClick(View view) {
        String QQType = "2";
        platfomLogin(QQ.NAME, QQType);
    }

    public void wechatClick(View view) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the catch shows the same toast as a null result.
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo == null) {
                ToastUtils.showShort(R.string.userlogin_install_noapp);
            } else {
                String WeChatType = "5";
                platfomLogin(Wechat.NAME, WeChatType);
            }
        } catch (Exception e) {
            ToastUtils.showShort(R.string.userlogin_install_noapp);
        }
    }

    private void platfomLogin(String platformName, String loginType) {
        // The dialog is created only while the window has focus; otherwise no new dialog appears
        // and mProgressDialog keeps any earlier instance. An outside touch closes the dialog, and
        // nothing here reacts to that.
        if (hasWindowFocus()) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.authorPlatform(platformName, loginType);
    }

    @Override
    public void successed() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // With no target name the screen just finishes. The bundle is passed on under the same
        // "tragetBundle" key and may be null.
        if (tragetName != null && !"".equals(tragetName)) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(getPackageName(), tragetName);
            intent.setComponent(componentName);
            intent.putExtra("tragetBundle", tragetBundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void failed(String s) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // A null or empty message closes the dialog without a toast.
        if (s != null && !"".equals(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public void showCode(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showInputError() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }
}
