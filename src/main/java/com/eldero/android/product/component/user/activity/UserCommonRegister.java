/*
 * Email registration screen: the email, password, confirmation and nickname fields are filtered as
 * typed, and the submit button is enabled only while all four hold text. A tap runs a fixed chain
 * of checks, and each failure shows one toast and stops, so only the first problem is reported.
 * When every check passes it calls UserPresenter.requestRegister with true. successed posts a
 * "login" event on RxBus and then finishes, which also closes UserCommonLogin; failed shows the
 * given message as a toast.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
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
 * 邮箱注册页面
 */

public class UserCommonRegister extends BaseActivity<UserPresenter>
        implements UserContract.View {

    /**
     * UserCommonRegister_ViewBinding fills these fields from the ids in the annotations.
     */
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_email)
    JmEditText emailEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.user_register_nickname)
    JmEditText nicknameEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_register;
    }

    @Override
    protected void initView() {
        addTextWatcher();
        setTextWatcher();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // The checks run in this order: email format, nickname, password length, password content,
        // confirmation match.
        submitBtn.setOnClickListener(view -> {
            // The password is read once, before the checks, and is only used in the final
            // comparison; nothing in between changes the field.
            String password = getPassword();
            String s = confirmEdit.getText().toString();
            if (!StringUtils.isEmail(emailEdit.getText())) {
                ToastUtils.showShort(R.string.user_email_error);
                return;
            }
            // A nickname made only of spaces, e.g. "   ", passes the non-empty rule of the submit
            // button but fails here as trim-empty.
            if (StringUtils.containsEmoji(nicknameEdit.getText().toString())
                    || StringUtils.isTrimEmpty(nicknameEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_common_register_nickname_error);
                return;
            }
            // Length counts raw characters, so six spaces pass here and fail the trim-empty test
            // next, while "abc12" (5 characters) stops here with the length message.
            if (passwordEdit.getText().length() < 6) {
                ToastUtils.showShort(R.string.user_common_register_password_error_length);
                return;
            }
            if (StringUtils.isTrimEmpty(passwordEdit.getText().toString())
                    || StringUtils.containsEmoji(passwordEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_common_register_password_error);
                return;
            }
            // The confirmation must match exactly, including case and spaces.
            if (!password.equals(s)) {
                ToastUtils.showShort(R.string.user_confirm_password_fail);
                return;
            }
            // UserCommonUpdatePass calls the same presenter method with false for a password
            // change; here it is true.
            presenter.requestRegister("0", true);
        });
    }

    /**
     * 为输入框添加输入校验
     */
    private void addTextWatcher() {
        // The nickname gets WATCHER_EMOJI_SPACE and the other three fields get
        // WATCHER_EMOJI_SPACE_CHINESE, each bound to its own field.
        final TextWatcher emailWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, emailEdit);
        final TextWatcher nicknameWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE, nicknameEdit);
        final TextWatcher passwordWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, passwordEdit);
        final TextWatcher confirmWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.WATCHER_EMOJI_SPACE_CHINESE, confirmEdit);
        emailEdit.addTextChangedListener(emailWatcher);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmEdit.addTextChangedListener(confirmWatcher);
    }

    /**
     * 输入框均不为空时启用提交按钮
     */
    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // All four sources must emit before combineLatest emits, and textChanges does so on
        // subscription; after that, any edit recomputes the flag, so clearing only the nickname
        // disables submit.
        Observable.combineLatest(
                RxTextView.textChanges(emailEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmEdit),
                RxTextView.textChanges(nicknameEdit),
                (sequence, sequence2, sequence3, sequence4) -> sequence.length() > 0 && sequence2.length() > 0
                        && sequence3.length() > 0 && sequence4.length() > 0
        )
                .compose(bindToLifecycle())
                .subscribe(isEnable -> {
                    submitBtn.setEnabled(isEnable);
                    submitBtn.setBackgroundResource(isEnable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    /**
     * Nothing to load, and this screen does not subscribe to the "login" event itself.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void showCode(String code) {

    }

    @Override
    public String getAccount() {
        return emailEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        return nicknameEdit.getText().toString();
    }

    /**
     * Registration uses no verification code, so the getter returns an empty string, not null.
     */
    @Override
    public String getCode() {
        return "";
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showInputError() {
        ToastUtils.showShort(R.string.user_email_error);
    }

    @Override
    public void successed() {
        // The event is posted with a null payload before finish(); subscribers such as
        // UserCommonLogin react to the key alone.
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastMessage(String msg) {

    }
}
