/*
 * Stand-in for the Polyv SDK's PolyvLiveVideoView (a live player that no registry serves): it keeps
 * the channel it is asked to play and renders nothing; as no stream is ever found, it reports that
 * there is no live at present.
 */
package com.easefun.polyvsdk.live.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;

public class PolyvLiveVideoView extends FrameLayout {
    private String userId;
    private String channelId;
    private boolean playing;
    private int brightness = 50;
    private int volume = 50;
    private PolyvLiveVideoViewListener.OnNoLiveAtPresentListener noLiveListener;

    public PolyvLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLivePlay(String userId, String channelId, boolean playback) {
        this.userId = userId;
        this.channelId = channelId;
        if (noLiveListener != null) {
            noLiveListener.onNoLiveAtPresent();
        }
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

    public void destroy() {
        playing = false;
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

    public void setNoStreamIndicator(View indicator) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void setAsyncDataCallback(PolyvLiveVideoViewListener.AsyncDataCallback<PolyvLiveBitrateVO> callback) {
    }

    public void setOnWillPlayWaittingListener(PolyvLiveVideoViewListener.OnWillPlayWaittingListener listener) {
    }

    public void setOnNoLiveAtPresentListener(PolyvLiveVideoViewListener.OnNoLiveAtPresentListener listener) {
        noLiveListener = listener;
    }

    public void setOnGestureLeftUpListener(PolyvLiveVideoViewListener.OnGestureLeftUpListener listener) {
    }

    public void setOnGestureLeftDownListener(PolyvLiveVideoViewListener.OnGestureLeftDownListener listener) {
    }

    public void setOnGestureRightUpListener(PolyvLiveVideoViewListener.OnGestureRightUpListener listener) {
    }

    public void setOnGestureRightDownListener(PolyvLiveVideoViewListener.OnGestureRightDownListener listener) {
    }
}
