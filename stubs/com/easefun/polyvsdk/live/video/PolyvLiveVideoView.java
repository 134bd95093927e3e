/*
 * Stand-in for the Polyv SDK's PolyvLiveVideoView (a live player that no registry serves): it
 * renders nothing, but plays a channel as the player would. While the channel is not live
 * (PolyvCloud) it shows the no-stream indicator and reports that there is no live at present;
 * while it is, it plays and reports the channel's bitrates. Touches on the view become the gesture
 * callbacks (PolyvGesture).
 */
package com.easefun.polyvsdk.live.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvCloud;
import com.easefun.polyvsdk.PolyvGesture;
import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveDefinitionVO;

public class PolyvLiveVideoView extends FrameLayout {
    private final PolyvGesture gesture = new PolyvGesture();
    private String channelId;
    private boolean playing;
    private int brightness = 50;
    private int volume = 50;
    private View noStreamIndicator;
    private PolyvLiveVideoViewListener.AsyncDataCallback<PolyvLiveBitrateVO> asyncDataCallback;
    private PolyvLiveVideoViewListener.OnNoLiveAtPresentListener noLiveListener;

    public PolyvLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setLivePlay(String userId, String channelId, boolean playback) {
        this.channelId = channelId;
        playing = PolyvCloud.isLive(channelId);
        if (noStreamIndicator != null) {
            noStreamIndicator.setVisibility(playing ? GONE : VISIBLE);
        }
        if (!playing) {
            if (noLiveListener != null) {
                noLiveListener.onNoLiveAtPresent();
            }
        } else if (asyncDataCallback != null) {
            PolyvLiveBitrateVO bitrates = new PolyvLiveBitrateVO();
            for (String name : PolyvCloud.bitrates(channelId)) {
                PolyvLiveDefinitionVO definition = new PolyvLiveDefinitionVO();
                definition.definition = name;
                definition.hasSelected = bitrates.getDefinitions().isEmpty();
                bitrates.getDefinitions().add(definition);
            }
            asyncDataCallback.onSuccess(bitrates, 0);
        }
    }

    public void onActivityResume() {
        playing = PolyvCloud.isLive(channelId);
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
    }

    public void setNoStreamIndicator(View indicator) {
        noStreamIndicator = indicator;
    }

    public void setNeedGestureDetector(boolean need) {
        gesture.setEnabled(need);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouch(this, event) || super.onTouchEvent(event);
    }

    public void setAsyncDataCallback(PolyvLiveVideoViewListener.AsyncDataCallback<PolyvLiveBitrateVO> callback) {
        asyncDataCallback = callback;
    }

    /**
     * No channel has a warm-up here, so this is never called.
     */
    public void setOnWillPlayWaittingListener(PolyvLiveVideoViewListener.OnWillPlayWaittingListener listener) {
    }

    public void setOnNoLiveAtPresentListener(PolyvLiveVideoViewListener.OnNoLiveAtPresentListener listener) {
        noLiveListener = listener;
    }

    public void setOnGestureLeftUpListener(PolyvLiveVideoViewListener.OnGestureLeftUpListener listener) {
        gesture.listen(PolyvGesture.LEFT_UP, listener);
    }

    public void setOnGestureLeftDownListener(PolyvLiveVideoViewListener.OnGestureLeftDownListener listener) {
        gesture.listen(PolyvGesture.LEFT_DOWN, listener);
    }

    public void setOnGestureRightUpListener(PolyvLiveVideoViewListener.OnGestureRightUpListener listener) {
        gesture.listen(PolyvGesture.RIGHT_UP, listener);
    }

    public void setOnGestureRightDownListener(PolyvLiveVideoViewListener.OnGestureRightDownListener listener) {
        gesture.listen(PolyvGesture.RIGHT_DOWN, listener);
    }
}
