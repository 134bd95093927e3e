/*
 * Top bar view that inflates its own layout into itself, fills the title and optional right text
 * from layout attributes, and forwards left and right taps to listeners. The click handlers read
 * the listener fields at tap time, so listeners can be set or replaced after construction.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 页面顶部栏：左侧返回、中间标题、右侧文字按钮（布局属性 rightText 有值时显示）
 */
public class JmTopBar extends RelativeLayout {
    private TextView titleTv;
    private TextView rightTv;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are inflated with this as parent, so the findViewById lookups below find them.
        inflate(context, R.layout.jm_top_bar, this);
        titleTv = findViewById(R.id.jm_top_bar_title);
        rightTv = findViewById(R.id.jm_top_bar_right);
        findViewById(R.id.jm_top_bar_left).setOnClickListener(v -> {
            if (leftListener != null) leftListener.onClick();
        });
        rightTv.setOnClickListener(v -> {
            if (rightListener != null) rightListener.onClick();
        });
        // attrs may be null when built from code; the attributes then read as null and the right
        // text stays hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JmTopBar);
        titleTv.setText(ta.getText(R.styleable.JmTopBar_title));
        CharSequence right = ta.getText(R.styleable.JmTopBar_rightText);
        // The TypedArray is recycled only after both values are read out.
        ta.recycle();
        rightTv.setText(right);
        // Hidden when rightText is unset or empty, so taps on it never reach rightListener.
        rightTv.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleTv.setText(title);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightListener = listener;
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
