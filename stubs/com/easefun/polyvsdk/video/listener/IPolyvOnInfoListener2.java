/*
 * Stand-in for the Polyv SDK's IPolyvOnInfoListener2 (a video and live service that no registry serves).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
