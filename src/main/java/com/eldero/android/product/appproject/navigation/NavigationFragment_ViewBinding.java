/*
 * Looks up a NavigationFragment's five views by id inside the given root view and stores them in
 * its fields. Each view is required and must have the declared type. unbind nulls them all. Unlike
 * the activity binding, there is no one-argument constructor, so the caller must pass the inflated
 * root view.
 */
package com.eldero.android.product.appproject.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  @UiThread
  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.clearRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearRl'", RelativeLayout.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'sizeTv'", TextView.class);
    target.aboutusTv = Utils.findRequiredViewAsType(source, R.id.navigation_aboutus, "field 'aboutusTv'", TextView.class);
    target.guideTv = Utils.findRequiredViewAsType(source, R.id.navigation_guide, "field 'guideTv'", TextView.class);
    target.updataTv = Utils.findRequiredViewAsType(source, R.id.navigation_updata, "field 'updataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    // Only one unbind is allowed; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearRl = null;
    target.sizeTv = null;
    target.aboutusTv = null;
    target.guideTv = null;
    target.updataTv = null;
  }
}
