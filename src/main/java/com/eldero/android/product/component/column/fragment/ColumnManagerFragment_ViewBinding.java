/*
 * Binds ColumnManagerFragment's two RecyclerView fields to mine_channel_rv and more_rv in the
 * inflated view. unbind nulls both so the fragment no longer holds the views, and it can run only
 * once.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ColumnManagerFragment_ViewBinding implements Unbinder {
  private ColumnManagerFragment target;

  @UiThread
  public ColumnManagerFragment_ViewBinding(ColumnManagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or is not a RecyclerView, naming the field
    // in its message.
    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_channel_rv, "field 'mineRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnManagerFragment target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineRv = null;
    target.moreRv = null;
  }
}
