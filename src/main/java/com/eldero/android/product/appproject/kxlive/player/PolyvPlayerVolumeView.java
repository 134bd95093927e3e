/*
 * Shows the volume as a percentage during a volume gesture, for example 30 gives "音量 30%", and
 * hides itself when end is true or hide is called.
 */
package com.eldero.android.product.appproject.kxlive.player;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 手势调节音量时显示音量，手势结束后隐藏
 */
public class PolyvPlayerVolumeView extends AppCompatTextView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        setText("音量 " + volume + "%");
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
