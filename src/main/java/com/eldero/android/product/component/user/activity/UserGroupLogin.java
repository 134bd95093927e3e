/*
 * Runs a login screen that accepts a phone account and password or an authorization through one of
 * three external platforms, and implements UserContract.View so UserPresenter can read the fields
 * and report the outcome. The login button is enabled only while the inputs pass a length check,
 * and each login path shows a progress dialog before handing off to the presenter. mProgressDialog
 * is shared by every path: the successed, failed and showInputError callbacks dismiss it, and so
 * does onResume. Any "login" event on RxBus closes the screen.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.eldero.android.product.utils.RxBus;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserGroupLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;

    /**
     * Holds the most recently shown progress dialog. It stays null until the first login attempt,
     * which is why every dismiss path checks for null first.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.user_group_login;
    }

    @Override
    protected void initView() {
        // The toolbar's left button behaves like the system back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        setTextWatcher();
    }

    // Login is enabled once an 11-digit phone number and a non-empty password are entered
    @SuppressLint("CheckResult")
    private void setTextWatcher(){
        // combineLatest emits only after both fields have emitted, and RxTextView emits the
        // current text on subscribe, so the button state is set as soon as the view is created.
        // The check counts characters, not digits: an 11-character account with password "a"
        // enables the button, while 10 characters disable it.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),(searchText,passwordText)-> (searchText.length() == 11) && (passwordText.length() > 0))
                .compose(bindToLifecycle()).subscribe(enable -> {
            loginBtn.setEnabled(enable);
            // The background is swapped together with the enabled flag so the button looks
            // disabled whenever it is.
            loginBtn.setBackgroundResource(enable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    public void loginClick(View view){
        // The dialog can be cancelled by touching outside it. Otherwise it stays up until a
        // presenter callback or onResume dismisses it.
        mProgressDialog =
                ProgressDialog.show(UserGroupLogin.this, "", UserGroupLogin.this.getString(R.string.please_wait));
        mProgressDialog.setCanceledOnTouchOutside(true);
        // The "1" argument is passed through to the presenter unchanged.
        presenter.requestLogin("1");
    }
    public void sinaClick(View view){
        // Each platform handler passes the platform's NAME constant and its own fixed type code to
        // platfomLogin.
        platfomLogin(SinaWeibo.NAME,"3");
    }
    public void qqClick(View view){
        platfomLogin(QQ.NAME,"2");
    }
    public void wechatClick(View view){
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // block, not the null check, normally produces the "not installed" toast.
            PackageInfo pi = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (pi == null) {
                ToastUtils.showShort(R.string.userlogin_install_noapp);
            } else {
                platfomLogin(Wechat.NAME, "5");
            }
        }catch (Exception e){
            ToastUtils.showShort(R.string.userlogin_install_noapp);
        }
    }
    private void platfomLogin(String type, String thirdType) {
        // The dialog is shown only while the window has focus. Without focus no new dialog is
        // created, and mProgressDialog keeps its previous value.
        if (hasWindowFocus()) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        // authorPlatform receives the platform name and the type code.
        presenter.authorPlatform(type,thirdType);
    }

    public void updatepassClick(View view){
        // A password reset needs an account that passes StringUtils.isMobileExact; otherwise
        // showInputError dismisses any dialog and shows an error toast.
        if (!StringUtils.isMobileExact(getAccount())){
            showInputError();
        }else{
            Intent it = new Intent(UserGroupLogin.this,UserPhoneRegisterOne.class);
            // A non-empty "phoneStr" extra puts UserPhoneRegisterOne into its password-reset mode.
            it.putExtra("phoneStr",getAccount());
            startActivity(it);
        }
    }
    public void registerClick(View view){
        // No extra is passed, so UserPhoneRegisterOne opens in registration mode.
        startActivity(new Intent(UserGroupLogin.this,UserPhoneRegisterOne.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing on resume clears a dialog left open when another screen, such as a platform
        // authorization, returns control here.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Any event on the "login" topic finishes this activity, whatever the message contains.
        RxBus.getInstace()
                .toObservable("login")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> finish());

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showInputError() {
        // Dismisses the dialog before the toast so the error stays visible.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        ToastUtils.showShort(R.string.user_phone_error);
    }

    @Override
    public void showCode(String code) {

    }

    @Override
    public void successed() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void failed(String msg) {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }

        // Null or empty messages close the dialog without showing a toast.
        if(msg != null && !"".equals(msg)){
            ToastUtils.showShort(msg);
        }

    }
}
