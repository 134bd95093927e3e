/*
 * A control bar with a play/pause label and an orientation toggle that starts hidden and is shown
 * once the video is prepared. initConfig must supply the video view, and setDanmuFragment must
 * supply the danmu fragment, before the play label is tapped, because the click handler uses both.
 * The enabled flag is set by resume and cleared by pause and disable, and it decides whether show
 * may make the bar visible.
 */
package com.eldero.android.product.appproject.kxlive.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.util.PolyvScreenUtils;
import com.eldero.android.product.appproject.kxlive.fragment.KxPlayerDanmuFragment;

/**
 * 点播控制条：播放/暂停与横竖屏切换
 */
public class PolyvPlayerMediaController extends FrameLayout {
    private PolyvVideoView videoView;
    private KxPlayerDanmuFragment danmuFragment;
    private TextView playTv;
    /**
     * Only show reads this flag, so pause leaves a bar that is already visible on screen, while
     * disable also hides it.
     */
    private boolean enabled = true;

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.polyv_controller, this);
        playTv = findViewById(R.id.controller_play_tv);
        // Playback and danmuFragment are toggled together. The label is then read back from the
        // player, so it shows pause while playing and play while paused.
        playTv.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                danmuFragment.pause();
            } else {
                videoView.start();
                danmuFragment.resume();
            }
            playTv.setText(videoView.isPlaying() ? R.string.player_pause : R.string.player_play);
        });
        // The context must be an Activity, and the orientation it requests is the opposite of the
        // current one.
        findViewById(R.id.controller_screen_tv).setOnClickListener(v ->
                ((Activity) getContext()).setRequestedOrientation(PolyvScreenUtils.toggleOrientation((Activity) getContext())));
        // The bar starts hidden, so nothing shows before preparedView or show is called.
        setVisibility(GONE);
    }

    public void initConfig(RelativeLayout parent) {
        videoView = parent.findViewById(R.id.polyv_video_view);
    }

    public void setDanmuFragment(KxPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    /**
     * 视频准备好后显示控制条；播放器报告准备好之后才开始播放，所以在其后显示
     */
    public void preparedView() {
        post(this::show);
    }

    public void resume() {
        enabled = true;
    }

    public void pause() {
        enabled = false;
    }

    public void disable() {
        enabled = false;
        hide();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (enabled) {
            // The label is refreshed on every show because playback may have changed while the bar
            // was hidden.
            playTv.setText(videoView.isPlaying() ? R.string.player_pause : R.string.player_play);
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideTickTips() {
    }

    public void changeToPortrait() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
