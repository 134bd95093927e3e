/*
 * Binds ten MineFragment fields to views in source by id. The constructor looks up each required
 * view, fails if one is absent or has another type, and assigns it, so the layout must contain
 * every id listed. unbind nulls the same fields so the fragment no longer holds the views, and it
 * may run only once.
 */
package com.eldero.android.product.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which tests it to reject a second call.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.mine_user_avatar, "field 'avatarImg'", ImageView.class);
    // user_name and logoutBtn take home_right_ ids while the others take mine_ or user_ ids, yet
    // all must exist in the single source view passed in.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.home_right_user_name, "field 'user_name'", TextView.class);
    target.subscribeRl = Utils.findRequiredViewAsType(source, R.id.mine_subscribe_tv, "field 'subscribeRl'", TextView.class);
    target.myfavorRl = Utils.findRequiredViewAsType(source, R.id.mine_myfavor_tv, "field 'myfavorRl'", TextView.class);
    target.messageRl = Utils.findRequiredViewAsType(source, R.id.mine_message_tv, "field 'messageRl'", TextView.class);
    target.offlineRl = Utils.findRequiredViewAsType(source, R.id.mine_offlinedownload_tv, "field 'offlineRl'", TextView.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.mine_feedback_tv, "field 'feedbackRl'", TextView.class);
    target.settingRl = Utils.findRequiredViewAsType(source, R.id.mine_setting_tv, "field 'settingRl'", TextView.class);
    target.avatarLinear = Utils.findRequiredViewAsType(source, R.id.user_avatar_linear, "field 'avatarLinear'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.home_right_logout, "field 'logoutBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.user_name = null;
    target.subscribeRl = null;
    target.myfavorRl = null;
    target.messageRl = null;
    target.offlineRl = null;
    target.feedbackRl = null;
    target.settingRl = null;
    target.avatarLinear = null;
    target.logoutBtn = null;
  }
}
