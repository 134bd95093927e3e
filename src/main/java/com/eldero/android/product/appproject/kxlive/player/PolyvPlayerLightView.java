/*
 * Shows the brightness as a percentage while a brightness gesture runs and hides itself when the
 * gesture ends or hide is called.
 */
package com.eldero.android.product.appproject.kxlive.player;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 手势调节亮度时显示亮度，手势结束后隐藏
 */
public class PolyvPlayerLightView extends AppCompatTextView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing end as true hides the view, although its text is still updated, for example 40 gives
     * "亮度 40%".
     */
    public void setViewLightValue(int brightness, boolean end) {
        setText("亮度 " + brightness + "%");
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
