/*
 * An AppCompatEditText subtype adding no behavior; the two-argument constructor is the one used
 * when it is inflated from layout XML.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 表单输入框，样式由布局给出
 */
public class JmEditText extends AppCompatEditText {

    public JmEditText(Context context) {
        super(context);
    }

    public JmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
