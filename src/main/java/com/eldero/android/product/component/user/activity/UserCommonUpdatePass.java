/*
 * Password change through an emailed code: the account field is filled from the "loginEmail"
 * extra, the send-code button asks the presenter for a code, and submit checks the new password
 * before calling UserPresenter.requestRegister with false. showCode handles the outcome of the
 * code request. It either starts the 60-second MyCount countdown, which keeps the send button
 * disabled and relabels it each second, or it restores the button through changeState and shows
 * the returned text. changeState also runs when the countdown ends. Submit is enabled only when
 * the account, password and confirmation hold text and the code has exactly six characters;
 * success posts "login" on RxBus and finishes.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 邮箱修改密码页面
 */

public class UserCommonUpdatePass extends BaseActivity<UserPresenter>
        implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_loginname)
    JmEditText accountEdit;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_common_confirm_password)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    /**
     * The countdown for the resend wait is created in initData, started in showCode and cancelled
     * in onDestroy.
     */
    private MyCount myCount;
    private TextWatcher accountTextWatcher;
    private TextWatcher codeTextWatcher;
    private TextWatcher passwordTextWatcher;
    private TextWatcher passwordConfirmTextWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_update_pass;
    }

    @Override
    protected void initView() {
        // The extra is null when the screen is opened without it; setText then leaves the field
        // empty and the cursor step is skipped.
        String loginEmail = getIntent().getStringExtra("loginEmail");
        accountEdit.setText(loginEmail);
        if (!StringUtils.isEmpty(loginEmail)) {
            accountEdit.setSelection(loginEmail.length());
        }
        // Here the stream subscribes before the watchers are added, the other way round from the
        // other two screens; it still sees the filled-in account on subscription.
        setTextWatcher();
        addTextWatcher();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        //发送验证码
        sendCodeBtn.setOnClickListener(view -> {
            // An invalid address shows a toast and sends no request.
            if (!StringUtils.isEmail(accountEdit.getText())) {
                ToastUtils.showShort(R.string.user_email_error);
                return;
            }
            // The button is disabled before the request, so more taps are ignored until showCode
            // or the countdown's end re-enables it.
            sendCodeBtn.setEnabled(false);
            presenter.requestEmailCode();
        });
        //提交
        submitBtn.setOnClickListener(view -> {
            // The order differs from registration: content is checked first and length second, so
            // six spaces fail here as trim-empty and never reach the length test.
            if (StringUtils.isTrimEmpty(getPassword()) || StringUtils.containsEmoji(getPassword())) {
                ToastUtils.showShort(R.string.user_common_updatepass_error);
                return;
            }
            // "abc12" (5 characters) stops here with the length message.
            if (getPassword().length() < 6) {
                ToastUtils.showShort(R.string.user_common_updatepass_error_length);
                return;
            }
            if(!getPassword().equals(passwordConfirmEdit.getText().toString())){
                ToastUtils.showShort(R.string.user_confirm_password_fail);
                return;
            }
            // This is the same presenter call that registration makes with true; the entered code
            // is available through getCode.
            presenter.requestRegister("0", false);
        });
    }

    /**
     * cancel stops any pending ticks, so the timer no longer updates sendCodeBtn after the screen
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCount.cancel();
    }

    /**
     * 账号、密码不为空且验证码为6位时启用提交按钮
     */
    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // Unlike the other screens, the code must have exactly six characters: "12345" or
        // "1234567" keeps submit disabled, and "123456" enables it once the other three fields
        // hold text.
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(passwordConfirmEdit),
                (sequence, sequence2, sequence3, sequence4) -> sequence.length() > 0 && sequence2.length() == 6
                        && sequence3.length() > 0 && sequence4.length() > 0
        )
                .compose(bindToLifecycle())
                .subscribe(isEnable -> {
                    submitBtn.setEnabled(isEnable);
                    submitBtn.setBackgroundResource(isEnable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    private void addTextWatcher() {
        accountTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI, accountEdit);
        codeTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, codeEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordEdit);
        passwordConfirmTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordConfirmEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    @Override
    protected void initData() {
        // 60 * 1000 ms in total with 1000 ms ticks gives one label update per second for one
        // minute.
        myCount = new MyCount(60 * 1000, 1000);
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
    public String getNickname() {
        // This screen has no nickname, so the getter returns an empty string rather than null.
        return "";
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * showInputError does nothing here, so no message is shown for errors reported this way.
     */
    @Override
    public void showInputError() {

    }

    @Override
    public void showCode(String code) {
        // A null or empty code takes the countdown path, keeping the button disabled with the
        // unclickable look. Any other text takes the error path: the button is restored and the
        // text is shown as a toast.
        if (code == null || "".equals(code)) {
            myCount.start();
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        } else {
            changeState();
            failed(code);
        }
    }

    @Override
    public void successed() {
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void toastMessage(String msg) {

    }

    private void changeState() {
        // The colors follow the order of states: index 0 is used when pressed, index 1 in every
        // other case.
        int[] colors = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        // An empty state set matches every state, and ColorStateList uses the first entry that
        // matches. So this entry must come after the pressed one, or the pressed color would never
        // show.
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        sendCodeBtn.setTextColor(colorList);
        // The regain-code label replaces the countdown text left by onTick.
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    /**
     * As an inner class, MyCount can reach the activity's sendCodeBtn and changeState.
     */
    private class MyCount extends CountDownTimer {

        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            changeState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as 59 and any value below 1000
            // ms shows as 0.
            sendCodeBtn.setText(millisUntilFinished / 1000 + " 秒后重发 ");
        }
    }
}
