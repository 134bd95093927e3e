/*
 * An edit box that shows a clear icon on the right while it holds text. A text watcher adds or
 * removes the icon after every change. The touch handler treats a release over the right padding
 * area as a tap on that icon: it empties the text and notifies the listener.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.eldero.android.product.R;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击后清空并通知删除监听
 */
public class EditTextWithDelete extends AppCompatEditText {
    /**
     * Set as the right compound drawable only while the text is non-empty.
     */
    private final Drawable deleteDrawable;
    private OnDeleteListener deleteListener;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteDrawable = ContextCompat.getDrawable(context, R.drawable.edit_delete_icon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear tap, which removes
                // the icon again.
                setCompoundDrawablesWithIntrinsicBounds(null, null, s.length() > 0 ? deleteDrawable : null, null);
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; null means there is no icon, so
        // the touch goes to normal editing.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            // Consuming the release means the base class does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
