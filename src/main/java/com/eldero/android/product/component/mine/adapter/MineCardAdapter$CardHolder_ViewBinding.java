/*
 * Connects a card holder to its layout. The constructor looks up the banner and the indicator row
 * by id and stores them into the holder's fields, and unbind clears them again. A lookup fails
 * with an exception if either view is absent or of another type.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.mzbanner.MZBannerView;

public class MineCardAdapter$CardHolder_ViewBinding implements Unbinder {
  private MineCardAdapter.CardHolder target;

  @UiThread
  public MineCardAdapter$CardHolder_ViewBinding(MineCardAdapter.CardHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'banner'", MZBannerView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.card_indicator_container, "field 'indicatorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardAdapter.CardHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicatorLl = null;
  }
}
