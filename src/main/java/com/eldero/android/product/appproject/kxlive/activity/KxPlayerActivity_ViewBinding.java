/*
 * Connects KxPlayerActivity's @BindView fields to views. The constructors look up each id under a
 * root view, check its type and assign the field, and unbind sets every field back to null. The
 * one-argument constructor uses the activity's window decor view as that root. A second unbind on
 * the same instance throws.
 */
package com.eldero.android.product.appproject.kxlive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerLightView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerMediaController;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerProgressView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerVolumeView;

public class KxPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind knows which activity to clear; null once unbind has run.
   */
  private KxPlayerActivity target;

  @UiThread
  public KxPlayerActivity_ViewBinding(KxPlayerActivity target) {
    // Searching from the decor view covers the whole window, so every id in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KxPlayerActivity_ViewBinding(KxPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // description is used in that error message.
    target.mJmTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mJmTopBar'", JmTopBar.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingPb'", ProgressBar.class);
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewIv'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", ImageButton.class);
    target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call throws IllegalStateException instead
    // of clearing the fields twice.
    KxPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on videoView, mediaController and the overlays are
    // all that stand between later calls and these cleared fields.
    target.mJmTopBar = null;
    target.viewLayout = null;
    target.videoView = null;
    target.mediaController = null;
    target.loadingPb = null;
    target.previewRl = null;
    target.previewIv = null;
    target.startBtn = null;
    target.lightView = null;
    target.volumeView = null;
    target.progressView = null;
  }
}
