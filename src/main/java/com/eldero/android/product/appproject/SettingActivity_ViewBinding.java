/*
 * Binds SettingActivity's annotated fields to views by id and clears them again in unbind, so the
 * fields must be bound before the activity reads them.
 */
package com.eldero.android.product.appproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.clearRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearRl'", RelativeLayout.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'sizeTv'", TextView.class);
    target.xiao = Utils.findRequiredViewAsType(source, R.id.xiao, "field 'xiao'", TextView.class);
    target.zhong = Utils.findRequiredViewAsType(source, R.id.zhong, "field 'zhong'", TextView.class);
    target.da = Utils.findRequiredViewAsType(source, R.id.da, "field 'da'", TextView.class);
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
    target.versionRl = Utils.findRequiredViewAsType(source, R.id.version_r1, "field 'versionRl'", RelativeLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeated call is caught by the check above.
    this.target = null;

    target.mTopToolBar = null;
    target.clearRl = null;
    target.sizeTv = null;
    target.xiao = null;
    target.zhong = null;
    target.da = null;
    target.aboutTv = null;
    target.versionRl = null;
    target.versionTv = null;
    target.logoutTv = null;
  }
}
