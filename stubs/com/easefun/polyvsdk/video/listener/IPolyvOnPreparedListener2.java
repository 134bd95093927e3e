/*
 * Stand-in for the Polyv SDK's IPolyvOnPreparedListener2 (a video and live service that no registry serves).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
