/*
 * Forgot-password screen: the user enters the SMS code and a new password twice for the phone
 * number passed in the "phone" extra, and UserPresenter reads them through the UserContract.View
 * getters. initView attaches input filters to all three fields, wires a combineLatest stream that
 * enables the submit button, and sets plain click listeners on both buttons. initData starts a
 * 60-second countdown on the send-code button right away. showCode, successed and failed switch
 * that button between its countdown and re-send states, or close the screen on success.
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
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 忘记密码
 */
public class UserPhoneUpdatePass extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_updatepass_confirm)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;

    private TextWatcher codeTextWatcher;
    private TextWatcher passwordTextWatcher;
    private TextWatcher passwordConfirmTextWatcher;
    /**
     * The "" start value is replaced in initView by getStringExtra, which returns null when the
     * "phone" extra is absent.
     */
    private String phoneStr = "";

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_update_pass;
    }

    @Override
    protected void initView() {
        phoneStr = getIntent().getStringExtra("phone");

        addTextWatcher();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
        setTextWatcher();
        // The button is disabled before the request and is enabled again only by changeState,
        // which runs after a failed showCode or when a countdown completes; without this, repeated
        // taps would each send a request, since there is no throttle here.
        sendCodeBtn.setOnClickListener(view -> {
            sendCodeBtn.setEnabled(false);
            presenter.requestPhoneCode();
        });
        submitBtn.setOnClickListener(view -> {
            // Checks stop at the first failure: emoji or blank, then under 6 characters, then a
            // mismatch with the confirm field. For example "abcdefg" against "abcdefh" passes the
            // first two checks and shows user_confirm_password_fail.
            if (StringUtils.containsEmoji(getPassword()) || StringUtils.isTrimEmpty(getPassword())) {
                ToastUtils.showShort(R.string.user_phone_updatepass_error);
            } else if (getPassword().length() < 6) {
                ToastUtils.showShort(R.string.user_phone_updatepass_error_length);
            } else if (!getPassword().equals(passwordConfirmEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_confirm_password_fail);
            } else {
                // Same presenter call as UserPhoneRegisterTwo, but with false as the second
                // argument.
                presenter.requestRegister("1", false);
            }
        });

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    //添加输入限制
    private void addTextWatcher() {
        // Unlike the register screen, the code field is filtered too, all three in
        // WATCHER_EMOJI_SPACE_CHINESE mode.
        codeTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, codeEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordEdit);
        passwordConfirmTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordConfirmEdit);

        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // The button becomes enabled only while the code has exactly 6 characters, the password is
        // non-empty and the confirm entry has non-whitespace text. Because textChanges emits the
        // current text on subscribe, the state is set at start; for example "12345" in the code
        // field keeps it disabled.
        Observable.combineLatest(RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(passwordConfirmEdit),
                (code, password, confirm) -> (code.length() == 6) && (password.length() > 0) && (confirm.length() > 0) && (!StringUtils.isTrimEmpty(confirm.toString())))
                .compose(bindToLifecycle())
                .subscribe(a -> {
                    submitBtn.setEnabled(a);
                    submitBtn.setBackgroundResource(a ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    @Override
    protected void initData() {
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
        // Returns null here, where the register screen returns an empty string.
        return null;
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void showCode(String message) {
        // Null or empty means the code was sent: the button is given a fixed text color, disabled,
        // given the unclickable background and a new countdown starts. Otherwise the message is
        // toasted and the button is re-enabled at once.
        if (message == null || "".equals(message)) {
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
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
        // Posts the "login" event with a null payload on RxBus, then closes this screen.
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    //倒计时
    private void countDownTimer() {
        // Counts down from 60, setting the label through user_code_countdown on subscribe and on
        // each tick. onComplete re-enables the button through changeState. An error is ignored,
        // which leaves the last number showing.
        RxCountDown.countDown(60).compose(bindToLifecycle())
                .doOnSubscribe(subscription -> sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60))).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer time) {
                sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), time));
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

    //变为可点击
    private void changeState() {
        // Pressed state maps to the first color; the empty state set matches anything, so it has
        // to come last to act as the default.
        int[] colors = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        final ColorStateList stateList = new ColorStateList(states, colors);
        sendCodeBtn.setTextColor(stateList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

}
