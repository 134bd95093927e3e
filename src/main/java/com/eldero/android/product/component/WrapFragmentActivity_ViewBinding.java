/*
 * Binds WrapFragmentActivity's top bar by id into its field when constructed, and clears the field
 * on unbind. The one-argument constructor binds against the window's decor view.
 */
package com.eldero.android.product.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class WrapFragmentActivity_ViewBinding implements Unbinder {
  private WrapFragmentActivity target;

  @UiThread
  public WrapFragmentActivity_ViewBinding(WrapFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrapFragmentActivity_ViewBinding(WrapFragmentActivity target, View source) {
    this.target = target;

    // Throws if the layout has no top_toolbar view or that view is not a JmTopBar.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrapFragmentActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
