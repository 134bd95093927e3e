/*
 * A video player screen that plays one video, identified by vid, with a danmu fragment kept in
 * step with playback. The static intent helper passes a title, vid and cover image as extras.
 * onCreate binds the views, adds the danmu fragment, registers the player listeners, then reads
 * the extras and shows the cover. Nothing plays until the start button calls play, which gives the
 * vid to both the fragment and the video view. Lifecycle callbacks and player events (buffering,
 * completion, seeks) forward pause, resume and seek to the fragment. Swipe gestures on the video
 * drive the brightness, volume and seek overlays.
 */
package com.eldero.android.product.appproject.kxlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.fragment.KxPlayerDanmuFragment;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerLightView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerMediaController;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerProgressView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerVolumeView;
import com.eldero.android.product.appproject.kxlive.util.PolyvScreenUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class KxPlayerActivity extends RxAppCompatActivity {

    /**
     * Created in addFragment and used by almost every player callback, so it must exist before
     * initView registers them.
     */
    private KxPlayerDanmuFragment danmuFragment;

    @BindView(R.id.top_toolbar)
    JmTopBar mJmTopBar;
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;
    @BindView(R.id.polyv_video_view)
    PolyvVideoView videoView;
    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController mediaController;
    @BindView(R.id.loading_progress)
    ProgressBar loadingPb;
    @BindView(R.id.preview_rl)
    RelativeLayout previewRl;
    @BindView(R.id.preview_image)
    ImageView previewIv;
    @BindView(R.id.start_btn)
    ImageButton startBtn;

    /** 手势：亮度 */
    @BindView(R.id.polyv_player_light_view)
    PolyvPlayerLightView lightView;
    /** 手势：音量 */
    @BindView(R.id.polyv_player_volume_view)
    PolyvPlayerVolumeView volumeView;
    /** 手势：进度 */
    @BindView(R.id.polyv_player_progress_view)
    PolyvPlayerProgressView progressView;

    /**
     * Filled from the launch intent in initData. All three stay null if there is no intent or no
     * extra. vid is only read when play runs.
     */
    private String title;
    private String vid;
    private String firstImage;

    /**
     * Extra keys shared by intent() and initData, so the writing and reading sides must use the
     * same keys.
     */
    public static String TITLE = "title";
    public static String VID = "vid";
    public static String FIRSTIMAGE = "firstImage";

    /** 手势快进的位置（单位：毫秒） */
    private int fastForwardPos = 0;
    /**
     * Holds the value videoView.onActivityStop returned in onStop. onResume resumes the video and
     * danmu only when it is true. It starts false, so the first onResume after creation resumes
     * only the media controller.
     */
    private boolean isPlay = false;

    /**
     * Launches this screen from another activity. title, vid and firstImage travel as string
     * extras under the keys above and are read back in initData.
     */
    public static void intent(Activity context, String title, String vid, String firstImage){
        Intent intent = new Intent();
        intent.setClass(context, KxPlayerActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(VID, vid);
        intent.putExtra(FIRSTIMAGE, firstImage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kx_player_activity);
        // Binding must come first, because addFragment, initView and initData all touch the bound
        // views. addFragment runs before initView because initView hands danmuFragment to the
        // media controller and to the listeners.
        ButterKnife.bind(this);
        addFragment();
        initView();
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The top bar is hidden in landscape and shown again in portrait, so it only appears in
        // portrait.
        if (PolyvScreenUtils.isLandscape(this)) {
            mJmTopBar.setVisibility(View.GONE);
        } else {
            mJmTopBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPlay){
            videoView.onActivityResume();
            danmuFragment.resume();
        }
        // The media controller is resumed every time, matching the unconditional pause in onPause.
        mediaController.resume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        mediaController.pause();
        // Hides any brightness, volume or progress overlay left by an unfinished gesture.
        clearGestureInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the player's answer for onResume to use; the danmu fragment is paused regardless
        // of that answer.
        isPlay = videoView.onActivityStop();
        danmuFragment.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is disabled before the video view is destroyed.
        if (mediaController != null)
            mediaController.disable();
        if (videoView != null)
            videoView.destroy();
    }

    private void addFragment(){
        danmuFragment = new KxPlayerDanmuFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Puts the fragment in the fl_danmu container under the tag danmuFragment. commit is
        // asynchronous, so the fragment may not be attached yet when initView runs.
        transaction.add(R.id.fl_danmu,danmuFragment,"danmuFragment");
        transaction.commit();
    }

    protected void initView(){
        mJmTopBar.setOnLeftClickListener(this::onBackPressed);
        PolyvScreenUtils.generateHeight16_9(this);
        mediaController.initConfig(viewLayout);
        mediaController.setDanmuFragment(danmuFragment);
        videoView.setMediaController(mediaController);
        videoView.setPlayerBufferingIndicator(loadingPb);
        videoView.setNeedGestureDetector(true);

        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                JLog.v("onPrepared");
                mediaController.preparedView();
                // Sets the progress overlay's range from the duration once it is known. play
                // resets it before a new vid loads.
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                // The danmu fragment starts when playback starts, not when the start button is
                // clicked.
                danmuFragment.start();
            }
        });

        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {

            @Override
            public boolean onInfo(int what, int extra) {
                // Buffering start and end pause and resume only the danmu fragment, passing false
                // to those overloads. Other info codes are ignored, and true is returned for every
                // code.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        danmuFragment.pause(false);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        danmuFragment.resume(false);
                        break;
                }
                return true;
            }
        });

        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // Completion pauses the danmu; the swipe handlers restart both the player and the
                // danmu when a seek moves away from the end.
                danmuFragment.pause();
            }
        });

        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean up, boolean isClick) {
                // A tap toggles the controller, but only while the player is in a playback state
                // or has ended through an exception.
                if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()
                        && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });

        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean up, boolean isFinish) {
                // Each left-up callback raises brightness by 5 and clamps it at 100, so 97 becomes
                // 102 and then 100. The light overlay shows the new value and is told whether the
                // gesture has finished.
                int brightness = 5 + videoView.getBrightness(KxPlayerActivity.this);
                if (brightness > 100) {
                    brightness = 100;
                }
                videoView.setBrightness(KxPlayerActivity.this, brightness);
                lightView.setViewLightValue(brightness, isFinish);
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean down, boolean isFinish) {
                // Mirror of the left-up handler: brightness goes down by 5 and is floored at 0.
                int brightness = videoView.getBrightness(KxPlayerActivity.this) - 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoView.setBrightness(KxPlayerActivity.this, brightness);
                lightView.setViewLightValue(brightness, isFinish);
            }
        });

        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean up, boolean isFinish) {
                // Volume moves in steps of 10 within 0 to 100; for example, 95 becomes 100. The
                // volume overlay shows the result.
                int volume = 10 + videoView.getVolume();
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isFinish);
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean down, boolean isFinish) {
                int volume = videoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isFinish);
            }
        });

        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean swipeLeft, boolean isFinish) {
                // A fastForwardPos of 0 means no seek is in progress, so the first callback of a
                // swipe starts from the current position. Each unfinished callback steps 10000 ms
                // back. Reaching 0 or below stores -1 instead of 0, so the next callback is not
                // taken as the start of a new swipe. Example: starting at 25000 ms, callbacks give
                // 15000, 5000, then -1; on finish, -1 is raised to 0 and the player seeks to 0.
                mediaController.hideTickTips();
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (isFinish) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    danmuFragment.seekTo();
                    if (videoView.isCompletedState()) {
                        // 快退可重新播放视频，如想禁用则注释此处代码
                        videoView.start();
                        danmuFragment.resume();
                    }
                    // The reset lets the next swipe start again from the current position.
                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= 10000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                // While swiping, the overlay gets the pending target. On finish, fastForwardPos
                // has already been reset, so this call passes 0.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isFinish, false);
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean swipeRight, boolean isFinish) {
                mediaController.hideTickTips();
                // Mirrors swipe left, stepping forward 10000 ms and capping at the duration. After
                // completion, a target equal to the duration does nothing. Any earlier target
                // seeks and restarts both the player and the danmu.
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                if (isFinish) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                        danmuFragment.seekTo();
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        danmuFragment.seekTo();
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos += 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isFinish, true);
            }
        });

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra(TITLE);
            vid = intent.getStringExtra(VID);
            firstImage = intent.getStringExtra(FIRSTIMAGE);
            mJmTopBar.setTitle(title);
        }
        // Runs even when there was no intent or no firstImage extra, in which case null is passed
        // to load.
        new LoaderUtils
                .Builder()
                .into(previewIv)
                .load(firstImage)
                .show();
    }

    private void play(){
        // Releases any earlier playback before loading the vid again. It then hides the controller
        // and the cover and clears the progress maximum, which onPrepared sets again. The danmu
        // fragment receives the vid and the player before the player starts loading the vid.
        videoView.release();
        mediaController.hide();
        previewRl.setVisibility(View.GONE);
        progressView.resetMaxValue();
        danmuFragment.setVid(vid, videoView);
        videoView.setVid(vid);
    }

    /**
     * Clears the player's gesture state and hides the three gesture overlays.
     */
    private void clearGestureInfo(){
        if (videoView != null)
            videoView.clearGestureInfo();
        if (progressView != null)
            progressView.hide();
        if (lightView != null)
            lightView.hide();
        if (volumeView != null)
            volumeView.hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back switches to portrait through the controller and the key is consumed.
        // The top bar's left button calls onBackPressed directly, so it does not pass through this
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
