/*
 * Wires the five menu text views of a menu holder. The constructor finds each one by id in the
 * row's view and stores it into the matching holder field, failing if any is missing or is not a
 * TextView. unbind drops all five references and forgets the holder.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineSingleLayoutAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineSingleLayoutAdapter.MyHolder target;

  @UiThread
  public MineSingleLayoutAdapter$MyHolder_ViewBinding(MineSingleLayoutAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.settingTv = Utils.findRequiredViewAsType(source, R.id.itme_setting_tv, "field 'settingTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.itme_collect_tv, "field 'collectTv'", TextView.class);
    target.offlineTv = Utils.findRequiredViewAsType(source, R.id.itme_offline_download_tv, "field 'offlineTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.itme_message_tv, "field 'messageTv'", TextView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.itme_recommend_tv, "field 'recommendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSingleLayoutAdapter.MyHolder target = this.target;
    // Clearing twice is an error: after the first unbind the target is null, so this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTv = null;
    target.collectTv = null;
    target.offlineTv = null;
    target.messageTv = null;
    target.recommendTv = null;
  }
}
