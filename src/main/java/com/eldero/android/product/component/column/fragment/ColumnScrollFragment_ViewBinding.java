/*
 * Puts six views of a ColumnScrollFragment's layout into its fields and releases them. The
 * constructor finds each view in source by id, checks it and assigns it. unbind empties the same
 * fields. unbind works only once after the constructor, and later calls throw.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;

public class ColumnScrollFragment_ViewBinding implements Unbinder {
  private ColumnScrollFragment target;

  @UiThread
  public ColumnScrollFragment_ViewBinding(ColumnScrollFragment target, View source) {
    this.target = target;

    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.columnTl = Utils.findRequiredViewAsType(source, R.id.column_tl, "field 'columnTl'", TabLayout.class);
    target.columnVp = Utils.findRequiredViewAsType(source, R.id.column_vp, "field 'columnVp'", ViewPager.class);
    // lineView is declared as a plain View, so this lookup checks only that the id exists and
    // needs no cast.
    target.lineView = Utils.findRequiredView(source, R.id.column_line, "field 'lineView'");
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.column_more_iv, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnScrollFragment target = this.target;
    // A null target means unbind has already run once, so a repeat call fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mHomeToolBar = null;
    target.searchIv = null;
    target.columnTl = null;
    target.columnVp = null;
    target.lineView = null;
    target.moreIv = null;
  }
}
