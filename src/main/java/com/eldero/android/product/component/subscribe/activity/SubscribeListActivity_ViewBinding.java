/*
 * Connects the five annotated views of SubscribeListActivity to its fields by looking up each id
 * under a root view, and sets those fields back to null in unbind.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopToolBar;

public class SubscribeListActivity_ViewBinding implements Unbinder {
  private SubscribeListActivity target;

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target) {
    // With only the activity given, the window's decor view is the root, so every id in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.classify_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_classify_listview, "field 'classify_listview'", ListView.class);
    target.info_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_info_listview, "field 'info_listview'", RecyclerView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.subscribe_nodata, "field 'nodataTv'", TextView.class);
    target.subscribe_progressbar = Utils.findRequiredViewAsType(source, R.id.subscribe_progressbar, "field 'subscribe_progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeListActivity target = this.target;
    // target is cleared just after this check, so a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the views be collected while the activity object is still
    // referenced.
    target.mTopToolBar = null;
    target.classify_listview = null;
    target.info_listview = null;
    target.nodataTv = null;
    target.subscribe_progressbar = null;
  }
}
