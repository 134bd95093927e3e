/*
 * Alert dialog with a title, message, optional input box and positive and negative buttons,
 * assembled by the Builder in create(). Each button dismisses the dialog, then reports its index,
 * the dialog and the input text to its own listener.
 */
package com.eldero.android.complat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 提示对话框：标题、内容、可选的输入框与一到两个按钮。确定按钮序号为 0，取消按钮为 1，点击后关闭
 */
public class JmDialog extends Dialog {

    /**
     * Private, so dialogs are built only through Builder.
     */
    private JmDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(int buttonIndex, JmDialog dialog, String value);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Set by setEditText; off by default, which hides the input box.
         */
        private boolean hasEditText;
        private String positiveText;
        private String negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setEditText() {
            this.hasEditText = true;
            return this;
        }

        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public JmDialog create() {
            JmDialog dialog = new JmDialog(context);
            dialog.setContentView(R.layout.jm_dialog);
            TextView titleTv = dialog.findViewById(R.id.jm_dialog_title);
            titleTv.setText(title);
            // The title row is hidden when title is null or empty; the message below is shown as
            // given.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.jm_dialog_message)).setText(message);
            EditText edit = dialog.findViewById(R.id.jm_dialog_edit);
            edit.setVisibility(hasEditText ? View.VISIBLE : View.GONE);
            // Positive reports index 0 and negative index 1, both reading from the same input box.
            bind(dialog, dialog.findViewById(R.id.jm_dialog_positive), positiveText, 0, positiveListener, edit);
            bind(dialog, dialog.findViewById(R.id.jm_dialog_negative), negativeText, 1, negativeListener, edit);
            return dialog;
        }

        private void bind(JmDialog dialog, TextView button, String text, int index, OnButtonClickListener listener, EditText edit) {
            // A button with no listener is hidden even if text was set, so setting text alone
            // never shows it.
            if (listener == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                // The dialog closes first, then the listener gets the input text, which is read
                // even when the input box is hidden.
                dialog.dismiss();
                listener.onClick(index, dialog, edit.getText().toString());
            });
        }
    }
}
