/*
 * Binds the street panorama view of an LBSStreetFragment from its layout and releases it on
 * unbind, with the same rules: binding on the UI thread, and one unbind only.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LBSStreetFragment_ViewBinding implements Unbinder {
  private LBSStreetFragment target;

  @UiThread
  public LBSStreetFragment_ViewBinding(LBSStreetFragment target, View source) {
    this.target = target;

    target.mPanoramaView = Utils.findRequiredViewAsType(source, R.id.street_view, "field 'mPanoramaView'", StreetViewPanoramaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSStreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference means the fragment no longer holds the panorama view once its layout
    // is gone.
    target.mPanoramaView = null;
  }
}
