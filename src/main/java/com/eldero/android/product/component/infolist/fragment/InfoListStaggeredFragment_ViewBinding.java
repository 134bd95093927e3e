/*
 * Connects InfoListStaggeredFragment's five @BindView fields to views in an inflated layout and
 * releases them again. The constructor looks up each id in source and assigns it to the matching
 * field, failing if a view is missing or of the wrong type. unbind clears those fields.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.product.widget.waterfall.WaterfallListView;

/**
 * InfoListStaggeredFragment的View绑定
 */
public class InfoListStaggeredFragment_ViewBinding implements Unbinder {
  private InfoListStaggeredFragment target;

  @UiThread
  public InfoListStaggeredFragment_ViewBinding(InfoListStaggeredFragment target, View source) {
    this.target = target;

    target.infoLv = Utils.findRequiredViewAsType(source, R.id.waterfall_list, "field 'infoLv'", WaterfallListView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListStaggeredFragment target = this.target;
    // Throws on a second unbind, because target was cleared on the first. Setting the five fields
    // to null drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoLv = null;
    target.searchRl = null;
    target.listtopmessage = null;
    target.infoPb = null;
    target.nodataTv = null;
  }
}
