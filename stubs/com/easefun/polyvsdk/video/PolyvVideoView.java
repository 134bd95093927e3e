/*
 * Stand-in for the Polyv SDK's PolyvVideoView (a video-on-demand player that no registry serves):
 * it keeps what it is asked (the vid, play, pause, seek, brightness and volume) and renders and
 * plays nothing, so no player event is ever reported.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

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

public class PolyvVideoView extends FrameLayout implements PolyvVideoViewListenerEvent {
    private String vid;
    private boolean playing;
    private int position;
    private int brightness = 50;
    private int volume = 50;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public boolean isInPlaybackState() {
        return vid != null;
    }

    public boolean isExceptionCompleted() {
        return false;
    }

    public boolean isCompletedState() {
        return false;
    }

    public void onActivityResume() {
    }

    /**
     * @return whether it was playing
     */
    public boolean onActivityStop() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public void release() {
        playing = false;
    }

    public void destroy() {
        release();
    }

    public int getBrightness(Activity activity) {
        return brightness;
    }

    public void setBrightness(Activity activity, int brightness) {
        this.brightness = brightness;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void clearGestureInfo() {
    }

    public void setMediaController(View controller) {
    }

    public void setPlayerBufferingIndicator(View indicator) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
    }

    @Override
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
    }

    @Override
    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
    }
}
