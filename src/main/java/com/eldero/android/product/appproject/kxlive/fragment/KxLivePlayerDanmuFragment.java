/*
 * Live danmaku layer whose clock is uptime rather than playback, so each chat message is stamped
 * with the current time and crosses the layer during the next CROSSING ms.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.os.SystemClock;

import com.easefun.polyvsdk.PolyvCloud;

/**
 * 直播弹幕层：聊天室送来的消息从此刻起移过弹幕层，随时间而非播放位置移动
 */
public class KxLivePlayerDanmuFragment extends KxPlayerDanmuFragment {

    public void sendDanmaku(String message) {
        danmus.add(new PolyvCloud.Danmu(position(), message));
        resume();
    }

    @Override
    long position() {
        return SystemClock.uptimeMillis();
    }
}
