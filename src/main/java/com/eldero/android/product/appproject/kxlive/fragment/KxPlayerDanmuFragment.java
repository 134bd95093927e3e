/*
 * Draws danmaku as TextViews in a bare FrameLayout and moves them right to left against a clock
 * that position supplies, here the video's playback position. setVid loads a video's danmaku and
 * clears the layer, resume starts a 50 ms main-thread tick that calls show, pause stops it, and
 * seekTo places everything once for the new position. show compares each danmaku's time with the
 * clock: it adds a view when the danmaku enters its CROSSING window, removes the view when it
 * leaves, and sets the horizontal offset in between. The live subclass replaces the clock and adds
 * messages itself.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvCloud;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.eldero.android.complat.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播弹幕层：视频的弹幕在播放到其时间时出现，随视频位置从右向左移过弹幕层；
 * 随视频开始、暂停、继续与跳转
 */
public class KxPlayerDanmuFragment extends Fragment {
    /** 一条弹幕移过弹幕层所用的时长（毫秒） */
    private static final long CROSSING = 8000;
    /**
     * Interval between redraws in ms, about 20 per second.
     */
    private static final long TICK = 50;
    /**
     * Danmaku are spread over this many rows by their index in the list.
     */
    private static final int ROWS = 4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, TICK);
        }
    };
    /**
     * Package-visible so the live subclass can add to it; the index of each entry decides its row.
     */
    final List<PolyvCloud.Danmu> danmus = new ArrayList<>();
    /**
     * Danmaku now on the layer, keyed by the Danmu object.
     */
    private final Map<PolyvCloud.Danmu, TextView> shown = new HashMap<>();
    private PolyvVideoView videoView;
    private FrameLayout layer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layer = new FrameLayout(getActivity());
        return layer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tick, so show no longer runs once the view is torn down.
        handler.removeCallbacks(tick);
    }

    public void setVid(String vid, PolyvVideoView videoView) {
        // Stops the tick before the video view and the list are swapped, so show never mixes the
        // old video's state with the new one.
        pause();
        this.videoView = videoView;
        danmus.clear();
        danmus.addAll(PolyvCloud.getDanmu(vid));
        // 上一个视频留在层上的弹幕
        for (TextView text : shown.values()) {
            layer.removeView(text);
        }
        shown.clear();
    }

    /**
     * start and the fromUser overloads let callers forward player events directly; fromUser is
     * ignored.
     */
    public void start() {
        resume();
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void pause(boolean fromUser) {
        pause();
    }

    public void resume() {
        // Removing first means repeated resume calls still leave a single tick chain.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void resume(boolean fromUser) {
        resume();
    }

    /**
     * Repositions once for the new playback position, even while paused.
     */
    public void seekTo() {
        show();
    }

    /**
     * @return 弹幕层所跟随的位置：视频的播放位置
     */
    long position() {
        // Needs setVid to have supplied the video view first.
        return videoView.getCurrentPosition();
    }

    /**
     * 摆放此刻正移过弹幕层的弹幕，其余的移走
     */
    void show() {
        // Returns early for calls that arrive before onCreateView has created the layer.
        if (layer == null) {
            return;
        }
        long position = position();
        // Before the first layout the layer's width is 0, so the screen width is used instead.
        int width = layer.getWidth() > 0 ? layer.getWidth() : getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < danmus.size(); i++) {
            PolyvCloud.Danmu danmu = danmus.get(i);
            TextView text = shown.get(danmu);
            // The window is half-open: a danmaku at time 10000 is shown for positions 10000
            // through 17999.
            boolean crossing = position >= danmu.time && position < danmu.time + CROSSING;
            if (crossing && text == null) {
                text = new TextView(getActivity());
                text.setText(danmu.message);
                text.setTextColor(Color.WHITE);
                text.setShadowLayer(2, 1, 1, Color.BLACK);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are 24 dp apart: the danmaku at index 5 goes in row 5 % 4 = 1, 24 dp below
                // the top.
                params.topMargin = i % ROWS * DensityUtils.dp2px(24);
                layer.addView(text, params);
                shown.put(danmu, text);
            } else if (!crossing && text != null) {
                layer.removeView(text);
                shown.remove(danmu);
            }
            if (crossing) {
                // 从右边缘移到左边缘之外
                text.setTranslationX(width - (position - danmu.time) * 2f * width / CROSSING);
            }
        }
    }
}
