/*
 * Email login screen: the account and password fields are filtered as they are typed, the login
 * button is enabled only while both hold text, and a tap checks the email format before calling
 * UserPresenter.requestLogin. The UserContract.View methods below are the screen's side of the
 * contract: getters return the field text, and callbacks such as successed and failed show the
 * outcome. The screen also opens registration and password change, and it finishes when a "login"
 * event arrives on RxBus, which UserCommonRegister and UserCommonUpdatePass post on success.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 邮箱登录页面
 */

public class UserCommonLogin extends BaseActivity<UserPresenter>
        implements UserContract.View, View.OnClickListener {

    /**
     * UserCommonLogin_ViewBinding fills these fields from the ids in the annotations and sets them
     * back to null in unbind.
     */
    @BindView(R.id.top_toolbar)
    JmTopBar mTopBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_btn)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updateBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_login;
    }

    @Override
    protected void initView() {
        addTextWatcher();
        setTextWatcher();
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        // The top bar's left button does the same as the system back key.
        mTopBar.setOnLeftClickListener(this::onBackPressed);
    }

    /**
     * 为输入框添加输入校验
     */
    private void addTextWatcher() {
        // Each field gets its own WATCHER_EMOJI watcher, bound to that field; what it filters is
        // defined in XWatcherUtils.
        final TextWatcher accountWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI, accountEdit);
        final TextWatcher passwordWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI, passwordEdit);
        accountEdit.addTextChangedListener(accountWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    /**
     * 输入框均不为空时启用登录按钮
     */
    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                (account, password) -> account.length() > 0 && password.length() > 0
        )
                .compose(bindToLifecycle())
                .subscribe(isEnable -> {
                    loginBtn.setEnabled(isEnable);
                    // The background changes with the enabled flag, so the button also looks
                    // disabled.
                    loginBtn.setBackgroundResource(isEnable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    /**
     * CheckResult is suppressed because the Disposable from subscribe is not stored; the streams
     * here are composed with bindToLifecycle instead.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Any "login" event finishes this screen, whatever its payload, so a successful
        // registration or password change also closes it.
        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(o -> {
            finish();
        });
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is enabled only when both fields hold text, so this branch adds the email
            // format check; a bad address shows a toast and no request is made.
            case R.id.user_login_btn:
                //登录
                if (!StringUtils.isEmail(accountEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.user_common_login_email_error);
                    return;
                }
                // Only "0" is passed; no field values go in as arguments.
                presenter.requestLogin("0");
                break;
            case R.id.user_register_btn:
                //注册
                Intent register = new Intent(this, UserCommonRegister.class);
                startActivity(register);
                break;
            case R.id.user_updatepass_txt:
                //修改密码
                Intent updatepass = new Intent(this, UserCommonUpdatePass.class);
                // The account text is sent as "loginEmail", and UserCommonUpdatePass puts it into
                // its own account field.
                updatepass.putExtra("loginEmail", getAccount());
                startActivity(updatepass);
                // The fields are cleared only after getAccount was read for the extra; the emptied
                // text also disables the login button again through the combined stream.
                accountEdit.setText("");
                passwordEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * The getters read the field text at call time, so each call reflects the latest edits.
     */
    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * Login has no nickname or code, so getNickname and getCode return null; showCode,
     * showEmptyView and toastMessage do nothing on this screen.
     */
    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public void showInputError() {
        ToastUtils.showShort(R.string.user_email_error);
    }

    @Override
    public void successed() {
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showCode(String code) {

    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
