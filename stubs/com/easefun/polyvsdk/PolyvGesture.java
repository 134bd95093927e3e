/*
 * Stand-in for the Polyv players' gesture detection: turns touches on a player view into its
 * gesture callbacks. A tap reports a click; a drag reports a step for each touch-slop it moves,
 * then once more, finished, when the finger lifts: vertical on the left half (brightness) or the
 * right half (volume), horizontal as a swipe left or right (seeking). A drag keeps the axis it
 * started on.
 */
package com.easefun.polyvsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class PolyvGesture {
    public static final int CLICK = 0;
    public static final int LEFT_UP = 1;
    public static final int LEFT_DOWN = 2;
    public static final int RIGHT_UP = 3;
    public static final int RIGHT_DOWN = 4;
    public static final int SWIPE_LEFT = 5;
    public static final int SWIPE_RIGHT = 6;

    private final Listener[] listeners = new Listener[7];
    private boolean enabled;
    private float downX;
    private float lastX;
    private float lastY;
    /** the drag's last step, -1 while the touch is still a tap */
    private int kind = -1;

    /**
     * The shape of every gesture callback: (whether the gesture goes on, whether it ended).
     */
    public interface Listener {
        void callback(boolean start, boolean end);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void listen(int kind, Listener listener) {
        listeners[kind] = listener;
    }

    public boolean onTouch(View view, MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                lastY = ev.getY();
                kind = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                boolean horizontal = kind < 0 ? Math.abs(dx) > Math.abs(dy) : kind >= SWIPE_LEFT;
                float moved = horizontal ? dx : dy;
                if (Math.abs(moved) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    break;
                }
                boolean left = downX < view.getWidth() / 2f;
                kind = horizontal ? (moved < 0 ? SWIPE_LEFT : SWIPE_RIGHT)
                        : left ? (moved < 0 ? LEFT_UP : LEFT_DOWN) : (moved < 0 ? RIGHT_UP : RIGHT_DOWN);
                report(kind, false);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                report(kind < 0 ? CLICK : kind, true);
                kind = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (kind >= 0) {
                    report(kind, true);
                }
                kind = -1;
                break;
            default:
                break;
        }
        return true;
    }

    private void report(int kind, boolean end) {
        if (listeners[kind] != null) {
            listeners[kind].callback(true, end);
        }
    }
}
