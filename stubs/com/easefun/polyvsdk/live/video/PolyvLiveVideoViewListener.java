/*
 * Stand-in for the Polyv SDK's live video view listeners (a live service that no registry serves).
 */
package com.easefun.polyvsdk.live.video;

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

    public interface OnGestureLeftUpListener {
        void callback(boolean start, boolean end);
    }

    public interface OnGestureLeftDownListener {
        void callback(boolean start, boolean end);
    }

    public interface OnGestureRightUpListener {
        void callback(boolean start, boolean end);
    }

    public interface OnGestureRightDownListener {
        void callback(boolean start, boolean end);
    }
}
