/*
 * Finds the five views that SplashActivity annotates with @BindView in a root view and assigns
 * them to its fields, and unbind clears them again. The one-argument constructor uses the activity
 * window's decor view as the root. A missing view or a view of the wrong type fails as soon as the
 * binding is built.
 */
package com.eldero.android.product.component.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.RoundProgressBar;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.jumpRl = Utils.findRequiredViewAsType(source, R.id.splash_jump_rl, "field 'jumpRl'", RelativeLayout.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_round_pb, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.splash_bg_iv, "field 'bgIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.splash_title_tv, "field 'titleTv'", TextView.class);
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.splash_download_iv, "field 'downloadIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared below, so calling unbind a second time throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jumpRl = null;
    target.mRoundProgressBar = null;
    target.bgIv = null;
    target.titleTv = null;
    target.downloadIv = null;
  }
}
