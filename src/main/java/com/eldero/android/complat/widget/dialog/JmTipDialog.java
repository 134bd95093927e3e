/*
 * Tip dialog showing a message with an optional loading indicator, configured by a Builder and
 * built in create().
 */
package com.eldero.android.complat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 提示框：图标类型 1 为加载中，下方显示提示文字
 */
public class JmTipDialog extends Dialog {
    /**
     * The only icon type handled; any other value, including the default 0, hides the indicator.
     */
    public static final int ICON_TYPE_LOADING = 1;

    private JmTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public JmTipDialog create() {
            JmTipDialog dialog = new JmTipDialog(context);
            dialog.setContentView(R.layout.jm_tip_dialog);
            // Visibility is fixed at creation; changing the builder afterwards does not affect a
            // dialog already built.
            dialog.findViewById(R.id.jm_tip_loading).setVisibility(iconType == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
            ((TextView) dialog.findViewById(R.id.jm_tip_word)).setText(tipWord);
            return dialog;
        }
    }
}
