/*
 * Binds the banner field of InfoBannerNewAdapter.BannerHolder to the item_banner view, and clears
 * it again on unbind.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.youth.banner.Banner;

public class InfoBannerNewAdapter$BannerHolder_ViewBinding implements Unbinder {
  private InfoBannerNewAdapter.BannerHolder target;

  @UiThread
  public InfoBannerNewAdapter$BannerHolder_ViewBinding(InfoBannerNewAdapter.BannerHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if item_banner is missing from the layout or is not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBannerNewAdapter.BannerHolder target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
