/*
 * Sets UserPhoneUpdatePass's six bound fields from views found by id, searching the window decor
 * view unless a root view is passed in. A missing view or a wrong type makes
 * findRequiredViewAsType throw with the field name. unbind clears all six fields and throws
 * IllegalStateException if it is called a second time.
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

public class UserPhoneUpdatePass_ViewBinding implements Unbinder {
    private UserPhoneUpdatePass target;

    @UiThread
    public UserPhoneUpdatePass_ViewBinding(UserPhoneUpdatePass target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPhoneUpdatePass_ViewBinding(UserPhoneUpdatePass target, View source) {
        this.target = target;

        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.user_register_code, "field 'codeEdit'", JmEditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_register_password, "field 'passwordEdit'", JmEditText.class);
        target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.user_updatepass_confirm, "field 'passwordConfirmEdit'", JmEditText.class);
        target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.sendcode_btn, "field 'sendCodeBtn'", Button.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.user_register_submit, "field 'submitBtn'", Button.class);
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPhoneUpdatePass target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeEdit = null;
        target.passwordEdit = null;
        target.passwordConfirmEdit = null;
        target.sendCodeBtn = null;
        target.submitBtn = null;
        target.mTopToolBar = null;
    }
}
