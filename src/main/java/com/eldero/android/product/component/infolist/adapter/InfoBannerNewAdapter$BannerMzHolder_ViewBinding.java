/*
 * Finds the banner view inside a BannerMzHolder's item view and assigns it to the holder's banner
 * field; unbind nulls that field and may be called only once.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.eldero.android.product.widget.mzbanner.MZBannerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InfoBannerNewAdapter$BannerMzHolder_ViewBinding implements Unbinder {
  private InfoBannerNewAdapter.BannerMzHolder target;

  @UiThread
  public InfoBannerNewAdapter$BannerMzHolder_ViewBinding(InfoBannerNewAdapter.BannerMzHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBannerNewAdapter.BannerMzHolder target = this.target;
    // Nulling target before the field means a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
