/*
 * Connects InfoListNewFragment's seven @BindView fields to views in an inflated layout and
 * releases them again. The constructor looks up each id in source and assigns it to the matching
 * field, failing if a view is missing or of the wrong type. unbind clears the same seven fields.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfoListNewFragment_ViewBinding implements Unbinder {
  private InfoListNewFragment target;

  @UiThread
  public InfoListNewFragment_ViewBinding(InfoListNewFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name for its error message, so a layout missing an id points to
    // the field that needed it.
    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call. Clearing the fields
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeToolBar = null;
    target.refreshLayout = null;
    target.infoRv = null;
    target.searchRl = null;
    target.listtopmessage = null;
    target.infoPb = null;
    target.nodataTv = null;
  }
}
