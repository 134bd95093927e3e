/*
 * Second step of phone sign-up: the user types the SMS code and a password twice, and
 * UserPresenter reads them back through the UserContract.View getters. initView reads the phone
 * number from the launching intent and attaches input filters to the two password fields. It then
 * wires a combineLatest stream that enables the submit button, and throttled click streams for
 * sending the code and submitting. initData starts a 60-second countdown on the send-code button.
 * The callbacks showCode, successed and failed move that button between countdown and re-send
 * states, or close the screen; every Rx stream is tied to the activity lifecycle through
 * bindToLifecycle.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.widget.Button;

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
import com.eldero.android.product.utils.RxCountDown;
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 手机注册第二步
 */
public class UserPhoneRegisterTwo extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendcodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;

    private TextWatcher passwordTextWatcher;
    private TextWatcher confirmPasswordTextWatcher;

    /**
     * Read from the "phoneStr" intent extra in initView and returned as the account by getAccount;
     * getStringExtra gives null when the extra is missing.
     */
    private String phoneStr;//手机号

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writepass;
    }

    @Override
    protected void initView() {
        phoneStr = getIntent().getStringExtra("phoneStr");
        addTextWatcher();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
        setTextWatcher();
        setClicks();
    }

    //添加输入限制
    private void addTextWatcher() {
        // Both password fields get a watcher in the WATCHER_EMOJI_SPACE_CHINESE mode, each bound
        // to the field it checks; the code field gets none on this screen.
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordEdit);
        confirmPasswordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, confirmEdit);

        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // combineLatest emits only once all three fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is set as soon as the screen starts. The
        // result is true only for a code of exactly 6 characters, a non-empty password and a
        // confirm entry that is not all whitespace; for example a 5-character code keeps the
        // button disabled however the passwords look. Password length and equality are checked
        // only on click.
        Observable.combineLatest(RxTextView.textChanges(codeEdit), RxTextView.textChanges(passwordEdit), RxTextView.textChanges(confirmEdit),
                (code, password, confirm) -> (code.length() == 6) && (password.length() > 0) && (confirm.length() > 0) && !StringUtils.isTrimEmpty(confirm.toString()))
                .compose(bindToLifecycle())
                .subscribe(a -> {
                    submitBtn.setEnabled(a);
                    // The background drawable is switched together with the enabled flag so the
                    // button's look follows its state.
                    submitBtn.setBackgroundResource(a ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    /**
     * throttleFirst lets the first click through and drops further clicks for 500 ms, so a double
     * tap sends one request. The send-code button is not disabled here; it only changes state once
     * showCode answers.
     */
    @SuppressLint("CheckResult")
    private void setClicks() {
        //发送验证码
        RxView.clicks(sendcodeBtn).compose(bindToLifecycle()).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(a -> presenter.requestPhoneCode());
        //提交密码
        RxView.clicks(submitBtn).compose(bindToLifecycle()).throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(a -> getPassword().equals(confirmEdit.getText().toString()) && !StringUtils.containsEmoji(getPassword()) && !StringUtils.isTrimEmpty(getPassword())
                        && getPassword().length() >= 6)
                .subscribe(isPass -> {
                    // isPass needs both entries equal, no emoji, a password that is not blank and
                    // at least 6 characters long.
                    if (isPass) {
                        // The "1" and true arguments go to UserPresenter unchanged;
                        // UserPhoneUpdatePass makes the same call with false.
                        presenter.requestRegister("1", true);
                    } else {
                        // The toast is picked in order: emoji or blank password first, then length
                        // under 6, and only then a mismatch. For example "abc" against "abd"
                        // reports the length error, not the mismatch.
                        if (StringUtils.containsEmoji(getPassword()) || StringUtils.isTrimEmpty(getPassword())) {
                            ToastUtils.showShort(R.string.user_phone_register_password_error);
                        } else if (getPassword().length() < 6) {
                            ToastUtils.showShort(R.string.user_phone_register_password_error_length);
                        } else {
                            ToastUtils.showShort(R.string.user_confirm_password_fail);
                        }
                    }
                });
        //返回
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        // The countdown starts as soon as the screen opens, without any click on the send-code
        // button.
        countDownTimer();
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public String getAccount() {
        return phoneStr;
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void showCode(String message) {
        // A null or empty message counts as success: the button gets a fixed text color, is
        // disabled, takes the unclickable background and a new 60-second countdown runs. Any other
        // text is shown as a toast and the button goes straight back to its re-send state.
        if (message == null || "".equals(message)) {
            sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendcodeBtn.setEnabled(false);
            sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            countDownTimer();
        } else {
            failed(message);
            changeState();
        }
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
    public void successed() {
        // Posts the "login" event on RxBus with a null payload before finishing, so subscribers to
        // that event can react.
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    //倒计时
    private void countDownTimer() {
        // Each value from RxCountDown.countDown(60) is written into the user_code_countdown
        // format. doOnSubscribe writes 60 first so the label is set before the first tick.
        // onComplete calls changeState to re-enable the button. onError is empty, so an error
        // leaves the last countdown text in place, and bindToLifecycle stops the ticks once the
        // activity is gone.
        RxCountDown.countDown(60).compose(bindToLifecycle())
                .doOnSubscribe(subscription -> sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60)))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer time) {
                        sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), time));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        changeState();
                    }
                });
    }

    //按钮变为可点击
    private void changeState() {
        // ColorStateList uses the first state set that matches: pressed gets the first color. The
        // empty set matches every state, so it must stay last as the default theme color, or the
        // pressed color would never show.
        int[] colors = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        final ColorStateList stateList = new ColorStateList(states, colors);
        sendcodeBtn.setTextColor(stateList);
        sendcodeBtn.setText(R.string.user_phone_register_regain_code);
        sendcodeBtn.setEnabled(true);
        sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }
}
