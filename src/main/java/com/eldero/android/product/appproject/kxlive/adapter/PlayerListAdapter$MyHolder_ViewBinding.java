/*
 * Butter Knife binding that fills the image and two text fields of a PlayerListAdapter.MyHolder
 * from its item view, then nulls them on unbind.
 */
package com.eldero.android.product.appproject.kxlive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class PlayerListAdapter$MyHolder_ViewBinding implements Unbinder {
  private PlayerListAdapter.MyHolder target;

  @UiThread
  public PlayerListAdapter$MyHolder_ViewBinding(PlayerListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the row layout
    // must hold all three ids with these view classes.
    target.firstIv = Utils.findRequiredViewAsType(source, R.id.item_first_image, "field 'firstIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'durationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListAdapter.MyHolder target = this.target;
    // Unbinding twice fails here, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstIv = null;
    target.titleTv = null;
    target.durationTv = null;
  }
}
