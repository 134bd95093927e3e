/*
 * Binds and unbinds the views of a TwoGridHolder. The constructor looks up the title, the icon and
 * three divider views in the item view and stores them in the holder's fields, throwing if an id
 * is missing. unbind clears them again.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LightAppAdapter$TwoGridHolder_ViewBinding implements Unbinder {
  private LightAppAdapter.TwoGridHolder target;

  @UiThread
  public LightAppAdapter$TwoGridHolder_ViewBinding(LightAppAdapter.TwoGridHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppAdapter.TwoGridHolder target = this.target;
    // Calling unbind a second time throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mImageView = null;
    target.rightLine = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
