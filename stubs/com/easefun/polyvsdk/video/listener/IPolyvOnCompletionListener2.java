/*
 * Stand-in for the Polyv SDK's IPolyvOnCompletionListener2 (a video and live service that no registry serves).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
