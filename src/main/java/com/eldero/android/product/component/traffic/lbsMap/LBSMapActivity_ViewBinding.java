/*
 * Connects LBSMapActivity's top bar field to its view and clears it again; each binding can be
 * unbound only once.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class LBSMapActivity_ViewBinding implements Unbinder {
  private LBSMapActivity target;

  @UiThread
  public LBSMapActivity_ViewBinding(LBSMapActivity target) {
    // Without a given root, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBSMapActivity_ViewBinding(LBSMapActivity target, View source) {
    this.target = target;

    // Binding fails here if the layout has no top_toolbar view or it is not a JmTopBar.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSMapActivity target = this.target;
    // A second unbind fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
