/*
 * Stand-in for the Polyv SDK's live status poller (a live service that no registry serves): it
 * polls on the schedule it is given and answers whether the channel is being broadcast
 * (PolyvCloud); no stream is switchable here.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvCloud;

import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusNorListener;

public class PolyvLive_Status {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable poll;

    public void getLive_Status(String channelId, long delay, long period, PolyvLive_StatusNorListener listener) {
        shutdownSchedule();
        poll = new Runnable() {
            @Override
            public void run() {
                listener.success(PolyvCloud.isLive(channelId), false);
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(poll, delay);
    }

    public boolean isScheduled() {
        return poll != null;
    }

    public void shutdownSchedule() {
        if (poll != null) {
            handler.removeCallbacks(poll);
            poll = null;
        }
    }
}
