/*
 * Runs the phone-and-password login screen. It implements UserContract.View for UserPresenter and
 * wires its buttons in code through RxView click streams. initView attaches ExamineTextWatcher
 * filters to both fields, then the enable rule for the login button, then the click handlers. The
 * progress dialog in mProgressDialog is shared between the login click and the callbacks that
 * dismiss it. A "login" event on RxBus closes the screen with RESULT_OK.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextWatcher;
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
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserPhoneLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_txt)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updatePassBtn;

    /**
     * Each field gets its own watcher instance; the references are kept in fields after they are
     * added.
     */
    private TextWatcher accountTextWatcher;
    private TextWatcher passwordTextWatcher;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_login;
    }

    @Override
    protected void initView() {
        addTextWatcher();
        setTextWatcher();
        setClicks();
    }

    private void addTextWatcher() {
        // Both fields use the WATCHER_EMOJI_SPACE_CHINESE kind of ExamineTextWatcher, and each is
        // bound to the edit it watches.
        accountTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, accountEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
    }

    // Login is enabled once an 11-digit phone number and a non-empty password are entered
    @SuppressLint("CheckResult")
    private void setTextWatcher(){
        // Counts characters: an 11-character account with any non-empty password enables login,
        // and 10 or 12 characters disable it.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),(searchText,passwordText)-> (searchText.length() == 11) && (passwordText.length() > 0))
                .compose(bindToLifecycle()).subscribe(enable -> {
            loginBtn.setEnabled(enable);
            loginBtn.setBackgroundResource(enable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }
    @SuppressLint("CheckResult")
    private void setClicks(){
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // Clicks arrive only while the button is enabled, so a request starts only when the rule
        // above holds.
        RxView.clicks(loginBtn).compose(bindToLifecycle()).subscribe(o -> {
            // The dialog is created only when the window has focus; otherwise mProgressDialog
            // keeps whatever it held before.
            if (hasWindowFocus()) {
                mProgressDialog = ProgressDialog.show(UserPhoneLogin.this, "", UserPhoneLogin.this.getString(R.string.please_wait));
                mProgressDialog.setCanceledOnTouchOutside(true);
            }
            // The "1" argument is passed through to the presenter unchanged.
            presenter.requestLogin("1");
        });
        // Opening the next screen without an extra starts UserPhoneRegisterOne in registration
        // mode.
        RxView.clicks(registerBtn).compose(bindToLifecycle()).subscribe(o -> startActivity(new Intent(UserPhoneLogin.this,UserPhoneRegisterOne.class)));
        RxView.clicks(updatePassBtn).compose(bindToLifecycle()).subscribe(o -> {
            // A reset needs an account that passes isMobileExact; the valid number is passed as
            // "phoneStr" to start reset mode.
            if (!StringUtils.isMobileExact(getAccount())){
                showInputError();
            }else{
                Intent it = new Intent(UserPhoneLogin.this,UserPhoneRegisterOne.class);
                it.putExtra("phoneStr",getAccount());
                startActivity(it);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Any "login" event posted on RxBus closes this screen; a web page's loginApp waits for RESULT_OK.
        RxBus.getInstace()
                .toObservable("login")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    // setResult comes before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                });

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
        // Returns an empty string because this screen collects neither a code nor a nickname.
        return "";
    }

    @Override
    public String getNickname() {
        return "";
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showInputError() {
        // Dismisses the dialog before showing the phone error toast.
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
        // A successful login dismisses the dialog and closes the screen.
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
        // The message is shown as given, with no empty check.
        ToastUtils.showShort(msg);
    }
}
