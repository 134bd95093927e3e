/*
 * Bottom sheet that lists string options under an optional title; the Builder collects settings
 * and create() builds the views once. Tapping a row dismisses the sheet and then reports the row
 * view and its index.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 底部选项列表，点击某项后关闭并回调其序号
 */
public class JmBottomSheetDialog extends BottomSheetDialog {

    /**
     * Private, so the Builder is the only way to create one.
     */
    private JmBottomSheetDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(View item, int position);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String[] items;
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(context);
            dialog.setContentView(R.layout.jm_bottom_sheet_dialog);
            // The title row hides itself when title is null or empty.
            TextView titleTv = dialog.findViewById(R.id.jm_sheet_title);
            titleTv.setText(title);
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            LinearLayout itemsLl = dialog.findViewById(R.id.jm_sheet_items);
            // A null items array just leaves the list empty.
            for (int i = 0; items != null && i < items.length; i++) {
                // Rows are inflated without attaching so the parent's layout params apply, then
                // added by hand below.
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.jm_bottom_sheet_item, itemsLl, false);
                item.setText(items[i]);
                // The index is copied into a final local for the lambda; tapping the third row
                // reports position 2.
                final int position = i;
                item.setOnClickListener(v -> {
                    // Dismissal happens before the callback, so the listener runs with the sheet
                    // already closing.
                    dialog.dismiss();
                    if (listener != null) listener.onClick(v, position);
                });
                itemsLl.addView(item);
            }
            return dialog;
        }
    }
}
