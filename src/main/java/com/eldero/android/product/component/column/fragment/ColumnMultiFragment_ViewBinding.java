/*
 * Puts three views from an inflated layout into a ColumnMultiFragment's fields and clears them
 * again. The constructor looks up each view by id and casts it to the field's type. unbind nulls
 * the same fields. The constructor must run first, and unbind may run only once per binding.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ColumnMultiFragment_ViewBinding implements Unbinder {
  private ColumnMultiFragment target;

  @UiThread
  public ColumnMultiFragment_ViewBinding(ColumnMultiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the field, if the id is missing from source or
    // the view has another type.
    target.columnRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'columnRv'", RecyclerView.class);
    target.columnPb = Utils.findRequiredViewAsType(source, R.id.column_progressbar, "field 'columnPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.column_nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnMultiFragment target = this.target;
    // The first call nulls target, so a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnRv = null;
    target.columnPb = null;
    target.nodataTv = null;
  }
}
