/*
 * Connects UserCommonRegister's annotated fields to the views in its layout and disconnects them
 * again. The constructor finds each view by id under a source view and casts it to the field's
 * type. unbind sets the same fields to null and drops the activity reference, so each binding can
 * be undone only once.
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

public class UserCommonRegister_ViewBinding implements Unbinder {
  private UserCommonRegister target;

  @UiThread
  public UserCommonRegister_ViewBinding(UserCommonRegister target) {
    // The one-argument form uses the window's decor view as the source, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommonRegister_ViewBinding(UserCommonRegister target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the message.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.user_register_email, "field 'emailEdit'", JmEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_register_password, "field 'passwordEdit'", JmEditText.class);
    target.confirmEdit = Utils.findRequiredViewAsType(source, R.id.user_register_confirm_password, "field 'confirmEdit'", JmEditText.class);
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.user_register_nickname, "field 'nicknameEdit'", JmEditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.user_register_submit, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommonRegister target = this.target;
    // target is cleared before the fields, so a second unbind sees null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.confirmEdit = null;
    target.nicknameEdit = null;
    target.submitBtn = null;
  }
}
