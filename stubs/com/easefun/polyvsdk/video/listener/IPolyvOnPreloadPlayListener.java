/*
 * Stand-in for the Polyv SDK's IPolyvOnPreloadPlayListener (a video and live service that no registry serves).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}
