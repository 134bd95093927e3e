/*
 * Assigns a KxUserLogin's toolbar and frame layout from the views with matching ids, failing if
 * either is missing or has another type. unbind nulls both fields again. The one-argument
 * constructor searches the activity's decor view.
 */
package com.eldero.android.product.appproject.kxuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class KxUserLogin_ViewBinding implements Unbinder {
  private KxUserLogin target;

  @UiThread
  public KxUserLogin_ViewBinding(KxUserLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KxUserLogin_ViewBinding(KxUserLogin target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.webFl = Utils.findRequiredViewAsType(source, R.id.login_web_fl, "field 'webFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KxUserLogin target = this.target;
    // Only one unbind is allowed; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.webFl = null;
  }
}
