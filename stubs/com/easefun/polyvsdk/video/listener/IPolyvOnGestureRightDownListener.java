/*
 * Stand-in for the Polyv SDK's IPolyvOnGestureRightDownListener (a video and live service that no registry serves): a gesture on the video view.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean start, boolean end);
}
