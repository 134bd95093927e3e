/*
 * Bottom-anchored dialog for writing a comment that opens with the keyboard up. It blocks emoji
 * with the same snapshot-and-restore approach as ExamineTextWatcher's emoji mode and shows how
 * many of 140 characters remain. On submit it hands the text to a listener. Cancel dismisses the
 * dialog, but submit leaves it open, so closing it after a submission is up to the listener.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class CommentDialog extends AlertDialog{


    private Context mContext;
    private OnClickListener mListener;
    private TextView change_text_num;

    private EditText contentEdit;
    public CommentDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // Without a window the method stops after setContentView, so no views are wired and
        // contentEdit stays null.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // STATE_VISIBLE asks for the keyboard when the window gets focus. ADJUST_RESIZE shrinks
        // the window so the bottom-anchored input stays above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        ImageView cancle = findViewById(R.id.cancle);
        ImageView submit = findViewById(R.id.submit);
        contentEdit = findViewById(R.id.comment_edit);
        change_text_num = findViewById(R.id.change_text_num);
        contentEdit.addTextChangedListener(contentTextWatcher);
        cancle.setOnClickListener(v ->CommentDialog.this.dismiss());
        submit.setOnClickListener(v ->{
            if(mListener!=null){
                // Passes the raw text, which may be empty; no length or emptiness check is made
                // here.
                mListener.onSubmitClick(contentEdit.getText().toString());
            }
        } );
    }

    public void setListener(OnClickListener listener){
        this.mListener = listener;
    }

    public interface OnClickListener {
        public void onSubmitClick(String content);
    }

    /**
     * tmp and isEmoji belong to contentTextWatcher. While the rollback's setText re-enters the
     * watcher, isEmoji stays true, which stops beforeTextChanged from overwriting the snapshot.
     */
    private String tmp;
    private boolean isEmoji = false;//字符为当前表情字符

    private TextWatcher contentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(!isEmoji){
                tmp = s.toString();
            }
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(before == 0){
                CharSequence temp = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(temp.toString());
            }else{
                isEmoji = false;
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            if(isEmoji){
                //如果包含表情符号，则设置编辑框内容为原来的值
                contentEdit.setText(tmp);
                // The rollback's nested afterTextChanged takes the else branch, because the nested
                // onTextChanged clears isEmoji. So the counter is refreshed for the restored text
                // before this line runs.
                contentEdit.setSelection(tmp.length());
                contentEdit.invalidate();
                ToastUtils.showShort("不支持表情输入");
            }else {
                // The counter shows 140 minus the length; for example, 25 characters give 115.
                // Above 140 the method returns early and the last value shown stays.
                int count = s.length();
                if(count>140){
                    return;
                }
                change_text_num.setText("还可以输入"+(140-count)+"字");
                change_text_num.setTextColor(Color.BLACK);
            }
        }
    };
}
