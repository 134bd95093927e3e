/*
 * Binds TopHolder.moreIv to the view with id more_arraw_iv, read as a TextView. unbind clears it
 * and may be called only once.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineCollectTopAdapter$TopHolder_ViewBinding implements Unbinder {
  private MineCollectTopAdapter.TopHolder target;

  @UiThread
  public MineCollectTopAdapter$TopHolder_ViewBinding(MineCollectTopAdapter.TopHolder target, View source) {
    this.target = target;

    // The view must exist and be a TextView, or the lookup throws with a message naming field
    // 'moreIv'.
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_arraw_iv, "field 'moreIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectTopAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreIv = null;
  }
}
