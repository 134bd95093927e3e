/*
 * Sets the six @BindView fields of UserPhoneRegisterTwo from views found by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any root view it is given. findRequiredViewAsType throws when a
 * view is missing or of the wrong type, naming the field in its message.
 */
package com.eldero.android.product.component.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class UserPhoneRegisterTwo_ViewBinding implements Unbinder {
    private UserPhoneRegisterTwo target;

    @UiThread
    public UserPhoneRegisterTwo_ViewBinding(UserPhoneRegisterTwo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPhoneRegisterTwo_ViewBinding(UserPhoneRegisterTwo target, View source) {
        this.target = target;

        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.user_register_code, "field 'codeEdit'", JmEditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_register_password, "field 'passwordEdit'", JmEditText.class);
        target.confirmEdit = Utils.findRequiredViewAsType(source, R.id.user_register_confirm_password, "field 'confirmEdit'", JmEditText.class);
        target.sendcodeBtn = Utils.findRequiredViewAsType(source, R.id.sendcode_btn, "field 'sendcodeBtn'", Button.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.user_register_submit, "field 'submitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPhoneRegisterTwo target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of running
        // twice. Clearing the fields drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopToolBar = null;
        target.codeEdit = null;
        target.passwordEdit = null;
        target.confirmEdit = null;
        target.sendcodeBtn = null;
        target.submitBtn = null;
    }
}
