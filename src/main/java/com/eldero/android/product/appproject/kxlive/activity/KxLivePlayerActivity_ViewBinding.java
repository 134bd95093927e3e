/*
 * Fills the activity's view fields by looking up each layout id under a root view. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument one uses
 * any given view. Each lookup throws, with the field's name in the message, when the id is missing
 * or the view has the wrong type. unbind drops the target and nulls every bound field.
 */
package com.eldero.android.product.appproject.kxlive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.player.PolyvLivePlayerMediaController;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerLightView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerVolumeView;

public class KxLivePlayerActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null to mark them cleared.
   */
  private KxLivePlayerActivity target;

  @UiThread
  public KxLivePlayerActivity_ViewBinding(KxLivePlayerActivity target) {
    // The decor view is the window's root, so ids anywhere in the content view are found; this
    // only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KxLivePlayerActivity_ViewBinding(KxLivePlayerActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when this view cannot be found
    // or cast.
    target.mJmTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mJmTopBar'", JmTopBar.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_live_video_view, "field 'videoView'", PolyvLiveVideoView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_live_player_media_controller, "field 'mediaController'", PolyvLivePlayerMediaController.class);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingPb'", ProgressBar.class);
    target.nostreamIv = Utils.findRequiredViewAsType(source, R.id.no_stream, "field 'nostreamIv'", ImageView.class);
    target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KxLivePlayerActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because the first call already
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJmTopBar = null;
    target.viewLayout = null;
    target.videoView = null;
    target.mediaController = null;
    target.loadingPb = null;
    target.nostreamIv = null;
    target.lightView = null;
    target.volumeView = null;
  }
}
