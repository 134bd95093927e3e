/*
 * Runs the phone-number step shared by registration and password reset. A non-empty "phoneStr"
 * extra selects reset mode: the number is locked and the send button starts enabled. Otherwise the
 * button follows an 11-character length rule. Clicking the button calls
 * presenter.requestPhoneCode, which reads the number through getAccount. The presenter's showCode
 * callback chooses the next screen by the same mode.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class UserPhoneRegisterOne extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_phone)
    JmEditText phoneEdit;
    @BindView(R.id.user_sendcode_btn)
    Button sendCodeBtn;
    /**
     * Read once in initView and checked again in showCode, so both places agree on which mode the
     * screen is in.
     */
    private String phoneStr;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writephone;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // A null result here, when no extra was passed, falls through to registration mode.
        phoneStr = getIntent().getStringExtra("phoneStr");
        // A preset phone number means the password-reset flow: the number is fixed and the code can be sent at once
        if (phoneStr!= null && !"".equals(phoneStr)){
            mTopToolBar.setTitle("获取");
            phoneEdit.setText(phoneStr);
            // Disabling the edit keeps the number from changing after the code request.
            phoneEdit.setEnabled(false);
            // Clearing the compound drawables removes the field's side icons while it is locked.
            phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            sendCodeBtn.setBackgroundResource(R.drawable.general_btn_selector);
            // The button starts enabled because the preset number needs no length check.
            sendCodeBtn.setEnabled(true);
        }else{
            mTopToolBar.setTitle(R.string.user_register_title);
            RxTextView.textChanges(phoneEdit)
                    .compose(bindToLifecycle())
                    .map((textObj)-> (textObj.length() == 11) )
                    .subscribe(enable -> {
                        sendCodeBtn.setEnabled(enable);
                        sendCodeBtn.setBackgroundResource(enable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                    });
        }
        // The click handler is wired in both modes.
        RxView.clicks(sendCodeBtn).compose(bindToLifecycle()).subscribe(o -> presenter.requestPhoneCode());
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {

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
        return phoneEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return "";
    }

    @Override
    public String getCode() {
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
        ToastUtils.showShort(R.string.user_phone_error);
    }

    // An empty message means the code was sent; otherwise it is an error to show
    @Override
    public void showCode(String code) {
        if(code == null || "".equals(code)){
            if(phoneStr != null && !"".equals(phoneStr)){
                // Reset mode passes the number under the key "phone", while registration passes it
                // under "phoneStr".
                startActivity(new Intent(UserPhoneRegisterOne.this,UserPhoneUpdatePass.class).putExtra("phone",getAccount()));
            }else{
                startActivity(new Intent(UserPhoneRegisterOne.this,UserPhoneRegisterTwo.class).putExtra("phoneStr",getAccount()));
            }
            // Finishing removes this step from the back stack once the next screen opens.
            finish();
        }else{
            failed(code);
        }
    }

    @Override
    public void successed() {

    }

    @Override
    public void failed(String msg) {
        // Shows the message as a short toast, with no empty check.
        ToastUtils.showShort(msg);
    }
}
