/*
 * Binds a MyHolder's three LinearLayout rows and three TextView values from source by id. Every id
 * must be present with the listed type, or the constructor throws. unbind nulls all six fields and
 * throws IllegalStateException if called a second time.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineProvidentAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineProvidentAdapter.MyHolder target;

  @UiThread
  public MineProvidentAdapter$MyHolder_ViewBinding(MineProvidentAdapter.MyHolder target, View source) {
    this.target = target;

    // The three rows come from itme_ ids and the three texts from item_ ids, so each binding must
    // match those exact ids in the item layout.
    target.providentLl = Utils.findRequiredViewAsType(source, R.id.itme_provident_ll, "field 'providentLl'", LinearLayout.class);
    target.taxLl = Utils.findRequiredViewAsType(source, R.id.itme_tax_ll, "field 'taxLl'", LinearLayout.class);
    target.socialSecurityLl = Utils.findRequiredViewAsType(source, R.id.itme_social_security_ll, "field 'socialSecurityLl'", LinearLayout.class);
    target.taxMouthTv = Utils.findRequiredViewAsType(source, R.id.item_tax_mouth_tv, "field 'taxMouthTv'", TextView.class);
    target.providentMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_provident_money_tv, "field 'providentMoneyTv'", TextView.class);
    target.socialSecurityMouthTv = Utils.findRequiredViewAsType(source, R.id.item_social_security_mouth_tv, "field 'socialSecurityMouthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProvidentAdapter.MyHolder target = this.target;
    // target is null only after an earlier unbind, which is what this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providentLl = null;
    target.taxLl = null;
    target.socialSecurityLl = null;
    target.taxMouthTv = null;
    target.providentMoneyTv = null;
    target.socialSecurityMouthTv = null;
  }
}
