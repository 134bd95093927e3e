/*
 * Stand-in for the Polyv SDK's IPolyvOnGestureLeftDownListener (a video and live service that no registry serves): a gesture on the video view.
 */
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.PolyvGesture;

public interface IPolyvOnGestureLeftDownListener extends PolyvGesture.Listener {
}
