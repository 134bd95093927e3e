/*
 * Shows the seek target while a seek gesture runs, as whole seconds out of a total, and hides
 * itself when the gesture ends.
 */
package com.eldero.android.product.appproject.kxlive.player;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 手势快进快退时显示目标进度，手势结束后隐藏
 */
public class PolyvPlayerProgressView extends AppCompatTextView {
    /**
     * This is a floor for the total that is shown. It is 0 after resetMaxValue, so only the passed
     * total counts.
     */
    private int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void resetMaxValue() {
        maxValue = 0;
    }

    public void setViewProgressValue(int position, int total, boolean end, boolean forward) {
        // Milliseconds become whole seconds by integer division. For example, position 65500,
        // total 120000, maxValue 0 and forward give ">> 65s / 120s".
        setText((forward ? ">> " : "<< ") + position / 1000 + "s / " + Math.max(total, maxValue) / 1000 + "s");
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
