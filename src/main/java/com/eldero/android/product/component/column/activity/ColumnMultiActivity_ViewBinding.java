/*
 * Finds the top bar in the activity's layout, stores it in mTopToolBar, and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.eldero.android.product.component.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class ColumnMultiActivity_ViewBinding implements Unbinder {
  private ColumnMultiActivity target;

  @UiThread
  public ColumnMultiActivity_ViewBinding(ColumnMultiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnMultiActivity_ViewBinding(ColumnMultiActivity target, View source) {
    this.target = target;

    // Throws if top_toolbar is absent or is not a JmTopBar, so the activity layout must contain
    // it.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnMultiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
