/*
 * Binds four views from the fragment's inflated layout into that fragment's fields, and later
 * clears them. The constructor looks up each view by its resource id and casts it to the expected
 * widget type, and ButterKnife throws if a required view is missing. unbind works only once: it
 * nulls the stored target, so a second call throws.
 */
package com.eldero.android.product.component.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class HomeCenterFragment_ViewBinding implements Unbinder {
  private HomeCenterFragment target;

  @UiThread
  public HomeCenterFragment_ViewBinding(HomeCenterFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.home_bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.homePb = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'homePb'", ProgressBar.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.home_reload_tv, "field 'reloadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCenterFragment target = this.target;
    // The stored target also marks whether the bindings are still live, which is what makes unbind
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.bottomLl = null;
    target.homePb = null;
    target.reloadTv = null;
  }
}
