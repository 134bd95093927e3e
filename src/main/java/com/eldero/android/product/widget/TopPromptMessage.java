/*
 * A centered text bar filled in by one call: showview applies background and text colors from
 * color resources, left and right icons from drawable resources, and the message.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.support.v7.widget.AppCompatTextView;

/**
 * 列表顶部的提示条，如“有N条数据更新”
 */
public class TopPromptMessage extends AppCompatTextView {

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param bgColor   背景色
     * @param leftIcon  左侧图标，0 为无
     * @param message   提示文字
     * @param textColor 文字颜色
     * @param rightIcon 右侧图标，0 为无
     */
    public void showview(@ColorRes int bgColor, int leftIcon, String message, @ColorRes int textColor, int rightIcon) {
        setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        // Passing 0 for an icon leaves that side empty; the top and bottom drawables are always
        // cleared.
        setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);
        setText(message);
    }
}
