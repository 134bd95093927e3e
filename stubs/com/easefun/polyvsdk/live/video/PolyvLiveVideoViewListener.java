/*
 * Stand-in for the Polyv SDK's live video view listeners (a live service that no registry serves).
 */
package com.easefun.polyvsdk.live.video;

import com.easefun.polyvsdk.PolyvGesture;

public class PolyvLiveVideoViewListener {

    public interface AsyncDataCallback<T> {
        void onSuccess(T data, int defaultIndex);

        void onFailed();
    }

    public interface OnWillPlayWaittingListener {
        void onWillPlayWaitting(boolean isPicture);
    }

    public interface OnNoLiveAtPresentListener {
        void onNoLiveAtPresent();
    }

    public interface OnGestureLeftUpListener extends PolyvGesture.Listener {
    }

    public interface OnGestureLeftDownListener extends PolyvGesture.Listener {
    }

    public interface OnGestureRightUpListener extends PolyvGesture.Listener {
    }

    public interface OnGestureRightDownListener extends PolyvGesture.Listener {
    }
}
