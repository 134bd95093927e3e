/*
 * Text view with a rounded outline background of 14 dp radius and a 1 dp stroke drawn in the text
 * color.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.eldero.android.complat.utils.DensityUtils;

/**
 * 圆角描边的文字按钮，颜色取文字颜色
 */
public class JmRoundTextView extends AppCompatTextView {

    public JmRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dp2px(14));
        // The color is read once here, so text colors set later do not recolor the stroke; only
        // the attrs constructor exists, so it is meant for XML inflation.
        bg.setStroke(DensityUtils.dp2px(1), getCurrentTextColor());
        setBackground(bg);
    }
}
