/*
 * Sets UserSocialLogin's toolbar field from the view with id top_toolbar, found in the window
 * decor view unless a root view is given. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.eldero.android.product.component.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class UserSocialLogin_ViewBinding implements Unbinder {
    private UserSocialLogin target;

    @UiThread
    public UserSocialLogin_ViewBinding(UserSocialLogin target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSocialLogin_ViewBinding(UserSocialLogin target, View source) {
        this.target = target;

        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSocialLogin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopToolBar = null;
    }
}
