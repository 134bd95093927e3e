/*
 * A full-width comment input dialog anchored to the bottom of the screen. It raises the soft
 * keyboard, rejects emoji by putting back the previous text, shows how many of 140 characters
 * remain, and passes the text to a listener when the submit image is tapped. Layout and window
 * setup happen in onCreate, so the views exist only once the dialog has been shown.
 */
package com.eldero.android.product.component.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class CommentDialog extends AlertDialog {
    private Context mContext;


    private EditText contentEdit;
    private TextView change_text_num;
    /**
     * Shared between the watcher's callbacks. tmp holds the text from before the last accepted
     * change, and isEmoji marks the current change for rollback.
     */
    private boolean isEmoji = false;
    private String tmp;

    private OnClickListener mListener;


    public CommentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Without a window, initView never runs, so the buttons and the text watcher are not set
        // up.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in an AlertDialog receive the soft
        // keyboard. SOFT_INPUT_STATE_VISIBLE opens the keyboard on show, and ADJUST_RESIZE keeps
        // the dialog above the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Sets the width to the full screen width in pixels so the bottom dialog spans edge to
        // edge.
        lp.width = displayMetrics.widthPixels;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        ImageView cancle_img = findViewById(R.id.cancle);
        ImageView sure_img = findViewById(R.id.submit);
        contentEdit = findViewById(R.id.comment_edit);
        change_text_num = findViewById(R.id.change_text_num);
        contentEdit.addTextChangedListener(contentTextWatcher);
        cancle_img.setOnClickListener(view -> {
            dismiss();
        });
        sure_img.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubmitClick(contentEdit.getText().toString());
            }
        });
    }

    private TextWatcher contentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // During a rollback tmp is kept, so the setText in afterTextChanged cannot overwrite
            // the saved text.
            if (!isEmoji) {
                tmp = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only pure insertions (before == 0) are checked, and the check covers the text from
            // the insertion point to the end, not just the inserted characters. Deletions and
            // replacements reset the flag.
            if (before == 0) {
                String content = s.subSequence(start, s.length()).toString();
                isEmoji = StringUtils.containsEmoji(content);
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                // Restores the saved text and moves the cursor to its end. This setText re-enters
                // the watcher, where the replacement resets isEmoji.
                contentEdit.setText(tmp);
                contentEdit.setSelection(tmp.length());
                contentEdit.invalidate();
                ToastUtils.showShort("不支持表情输入");
            } else {
                int contentLength = s.length();
                // For example, 100 characters shows 40 remaining. Above 140 the counter is not
                // updated and keeps its last text.
                if (contentLength <= 140) {
                    change_text_num.setText("还可以输入" + (140 - contentLength) + "字");
                    change_text_num.setTextColor(Color.BLACK);
                }
            }
        }
    };

    public interface OnClickListener {
        void onSubmitClick(String msg);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }
}
