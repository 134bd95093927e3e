/*
 * Binds and releases ColumnLevelFragment's RecyclerView. The constructor looks up column_rv in the
 * inflated view and stores it on the fragment, and unbind nulls it.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ColumnLevelFragment_ViewBinding implements Unbinder {
  private ColumnLevelFragment target;

  @UiThread
  public ColumnLevelFragment_ViewBinding(ColumnLevelFragment target, View source) {
    this.target = target;

    target.columnRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'columnRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnLevelFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnRv = null;
  }
}
