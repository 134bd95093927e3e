/*
 * Binds NoticeHolder's two title TextViews to their layout views, and nulls both on unbind.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InfoListNoticeAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private InfoListNoticeAdapter.NoticeHolder target;

  @UiThread
  public InfoListNoticeAdapter$NoticeHolder_ViewBinding(InfoListNoticeAdapter.NoticeHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or is not a TextView.
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.item_title_one_tv, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.item_title_two_tv, "field 'twoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNoticeAdapter.NoticeHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneTv = null;
    target.twoTv = null;
  }
}
