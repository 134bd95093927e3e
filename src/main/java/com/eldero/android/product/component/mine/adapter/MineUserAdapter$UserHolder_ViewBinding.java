/*
 * Binds the three views of a user row holder by finding each required id in the row view and
 * casting it to its expected type, and later clears those fields again. The constructor runs
 * first. unbind may run only once, because a second call finds the target already null and throws.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private MineUserAdapter.UserHolder target;

  @UiThread
  public MineUserAdapter$UserHolder_ViewBinding(MineUserAdapter.UserHolder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.item_login_tv, "field 'loginTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.item_introduction_tv, "field 'introductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated unbind fails at the check above
    // instead of silently clearing the fields again.
    this.target = null;

    target.avatarIv = null;
    target.loginTv = null;
    target.introductionTv = null;
  }
}
