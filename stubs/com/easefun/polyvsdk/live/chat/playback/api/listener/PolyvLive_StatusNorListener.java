/*
 * Stand-in for the Polyv SDK's live status listener.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

public interface PolyvLive_StatusNorListener {
    void success(boolean isLive, boolean isSwitchable);

    void fail(String errorMsg, int errorCode);
}
