/*
 * Butter Knife binding that fills the two TextView fields of a LivePlayerListAdapter.MyHolder from
 * its item view and clears them again on unbind.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LivePlayerListAdapter$MyHolder_ViewBinding implements Unbinder {
  private LivePlayerListAdapter.MyHolder target;

  @UiThread
  public LivePlayerListAdapter$MyHolder_ViewBinding(LivePlayerListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, so the row layout must hold
    // both ids.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    target.channelidTv = Utils.findRequiredViewAsType(source, R.id.item_channelid_tv, "field 'channelidTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerListAdapter.MyHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.channelidTv = null;
  }
}
