/*
 * ButterKnife binder for UserPhoneRegisterOne. The constructor looks up the toolbar, phone edit
 * and send button by id and stores them in the activity's package-private fields. unbind nulls
 * those fields once; it throws if it is called again.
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

public class UserPhoneRegisterOne_ViewBinding implements Unbinder {
  private UserPhoneRegisterOne target;

  @UiThread
  public UserPhoneRegisterOne_ViewBinding(UserPhoneRegisterOne target) {
    // Uses the window's decor view as the lookup root, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPhoneRegisterOne_ViewBinding(UserPhoneRegisterOne target, View source) {
    this.target = target;

    // Each required lookup reports the quoted field name when the id is missing or the view has
    // the wrong type.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.user_register_phone, "field 'phoneEdit'", JmEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.user_sendcode_btn, "field 'sendCodeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPhoneRegisterOne target = this.target;
    // The target is nulled right after this guard, so only the first unbind passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.phoneEdit = null;
    target.sendCodeBtn = null;
  }
}
