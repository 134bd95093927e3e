/*
 * Stand-in for the Polyv SDK's PolyvVideoView (a video-on-demand player that no registry serves):
 * it renders nothing, but plays as a player would. setVid prepares the vid (its length from
 * PolyvCloud) and starts it, reporting prepared and playing; the position moves on with the clock
 * while playing, stops on pause and follows seekTo; completion is reported at the vid's length.
 * Touches on the view become the gesture callbacks (PolyvGesture).
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvCloud;
import com.easefun.polyvsdk.PolyvGesture;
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

public class PolyvVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PolyvGesture gesture = new PolyvGesture();
    private final Runnable completion = this::complete;
    private String vid;
    private boolean prepared;
    private boolean playing;
    private boolean completed;
    private int duration;
    /** the position when it last started, paused or sought */
    private int position;
    /** the clock when it last started or sought while playing */
    private long since;
    private int brightness = 50;
    private int volume = 50;
    private View bufferingIndicator;
    private IPolyvOnPreparedListener2 onPrepared;
    private IPolyvOnCompletionListener2 onCompletion;
    private IPolyvOnPreloadPlayListener onPreloadPlay;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVid() {
        return vid;
    }

    /**
     * Prepares the vid, then plays it from the start.
     */
    public void setVid(String vid) {
        release();
        this.vid = vid;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(() -> {
            duration = PolyvCloud.duration(vid);
            prepared = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            start();
            if (onPreloadPlay != null) {
                onPreloadPlay.onPlay();
            }
        });
    }

    /**
     * Plays on from the position, or from the start once completed there.
     */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed && position >= duration) {
            position = 0;
        }
        completed = false;
        playing = true;
        since = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    private void complete() {
        pause();
        completed = true;
        if (onCompletion != null) {
            onCompletion.onCompletion();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int position) {
        boolean wasPlaying = playing;
        pause();
        this.position = Math.max(0, Math.min(position, duration));
        if (wasPlaying) {
            start();
        }
    }

    public int getCurrentPosition() {
        return playing ? (int) Math.min(duration, position + SystemClock.uptimeMillis() - since) : position;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    /**
     * Always false here; the Polyv player gives true when playback ended on an error.
     */
    public boolean isExceptionCompleted() {
        return false;
    }

    public boolean isCompletedState() {
        return completed;
    }

    public void onActivityResume() {
        start();
    }

    /**
     * @return whether it was playing
     */
    public boolean onActivityStop() {
        boolean was = playing;
        pause();
        return was;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        vid = null;
        prepared = playing = completed = false;
        position = duration = 0;
    }

    public void destroy() {
        release();
    }

    /**
     * Brightness here is only a stored number, starting at 50, and the Activity is not used; the
     * Polyv player reads it from the activity's window.
     */
    public int getBrightness(Activity activity) {
        return brightness;
    }

    /**
     * Only stores the value, unlike the Polyv player, which also applies it to the activity's
     * window brightness.
     */
    public void setBrightness(Activity activity, int brightness) {
        this.brightness = brightness;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Only stores the value, unlike the Polyv player, which sets the device's media volume.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void clearGestureInfo() {
    }

    /**
     * The controller is ignored here, whereas the Polyv player attaches it and shows or hides it.
     */
    public void setMediaController(View controller) {
    }

    public void setPlayerBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setNeedGestureDetector(boolean need) {
        gesture.setEnabled(need);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouch(this, event) || super.onTouchEvent(event);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPrepared = listener;
    }

    /**
     * Nothing buffers here, so no info is reported.
     */
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletion = listener;
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
        onPreloadPlay = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        gesture.listen(PolyvGesture.CLICK, listener);
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        gesture.listen(PolyvGesture.LEFT_UP, listener);
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        gesture.listen(PolyvGesture.LEFT_DOWN, listener);
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        gesture.listen(PolyvGesture.RIGHT_UP, listener);
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        gesture.listen(PolyvGesture.RIGHT_DOWN, listener);
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        gesture.listen(PolyvGesture.SWIPE_LEFT, listener);
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        gesture.listen(PolyvGesture.SWIPE_RIGHT, listener);
    }
}
