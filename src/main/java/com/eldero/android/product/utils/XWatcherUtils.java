/*
 * Rejects unwanted characters typed into an EditText by rolling the field back to the text it had
 * before the change. ExamineTextWatcher takes a snapshot in beforeTextChanged. onTextChanged
 * checks a pure insertion against the chosen filter mode and sets flags. afterTextChanged reads
 * those flags and, if any is set, restores the snapshot, moves the cursor to its end and shows a
 * toast. The flags carry over between callbacks, so the code relies on the order TextWatcher calls
 * them in, including the nested round that the watcher's own setText triggers.
 */
package com.eldero.android.product.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class XWatcherUtils {

    /**
     * Holds state for one field, so each EditText needs its own instance. newInstance does not
     * attach the watcher, so the caller must add it to the same EditText it was built with,
     * because the rollback writes to that field.
     */
    public static class ExamineTextWatcher implements TextWatcher {

        /**
         * Filter modes passed to newInstance; any other value makes every callback only log.
         */
        public static final int WATCHER_EMOJI=1;
        public static final int WATCHER_EMOJI_SPACE=2;
        public static final int WATCHER_EMOJI_SPACE_CHINESE=3;

        /**
         * Snapshot restored on rejection: the text as it was before the change now being checked.
         */
        private String tmp;
        private EditText editText;
        private int filterType;
        private boolean isEmoji;//字符为当前表情字符
        private boolean isSpace;//空格
        private boolean isChinese;//中文

        private ExamineTextWatcher(){}

        public static TextWatcher newInstance(int filterType,EditText editText){
            return new ExamineTextWatcher(filterType,editText);
        }


        private ExamineTextWatcher(int filterType,EditText editText){
            this.filterType=filterType;
            this.editText=editText;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            JLog.i("x_log","XWatcherUtils beforeTextChanged filterType= "+filterType);
            switch (filterType){
                case WATCHER_EMOJI://保存原内容，用于还原
                    // The flag check keeps the snapshot intact during a rollback. setText
                    // re-enters this method while the flag is still true; without the guard tmp
                    // would become the rejected text, and the setSelection after setText would use
                    // that text's length.
                    if(!isEmoji){
                        tmp=charSequence.toString();
                    }

                    break;
                case WATCHER_EMOJI_SPACE://保存原内容，用于还原
                    if(!isEmoji&&!isSpace){
                        tmp=charSequence.toString();
                    }
                    break;

                case WATCHER_EMOJI_SPACE_CHINESE://保存原内容，用于还原
                    if(!isEmoji&&!isChinese&&!isSpace){
                        tmp=charSequence.toString();
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            JLog.i("x_log","XWatcherUtils onTextChanged filterType ="+filterType);
            switch (filterType){
                case WATCHER_EMOJI: //判断新输入是否为表情符号
                    // before is the number of characters replaced. Only pure insertions (before == 0)
                    // are checked, against everything from start to the end of the field. Deletions and
                    // replacements clear the flags, and the rollback's setText of non-empty text
                    // is one of these.
                    if(before == 0){
                        // The tail from start also includes any text after the cursor, not only
                        // the new characters. For example, inserting "c" at index 0 of "ab" checks
                        // "cab", while typing an emoji at the end of "ab" checks only the emoji.
                        CharSequence temp = charSequence.subSequence(start, charSequence.length());
                        isEmoji = StringUtils.containsEmoji(temp.toString());
                    }else{
                        isEmoji = false;
                    }
                    break;

                case WATCHER_EMOJI_SPACE://判断是否时表情或空格
                    if(before == 0){
                        CharSequence temp = charSequence.subSequence(start, charSequence.length());
                        isEmoji = StringUtils.containsEmoji(temp.toString());
                        isSpace = StringUtils.isSpace(temp.toString());
                    }else{
                        isEmoji = false;
                        isSpace = false;
                    }
                    break;

                case WATCHER_EMOJI_SPACE_CHINESE://判断是否时表情、空格或中文
                    if(before == 0){
                        CharSequence temp = charSequence.subSequence(start, charSequence.length());
                        isEmoji = StringUtils.containsEmoji(temp.toString());
                        isChinese = StringUtils.isChinese(temp.toString());
                        isSpace = StringUtils.isSpace(temp.toString());
                    }else{
                        isEmoji = false;
                        isChinese = false;
                        isSpace = false;
                    }
                    break;
                default:
                    break;
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {
            JLog.i("x_log","XWatcherUtils afterTextChanged filterType = "+filterType);
            switch (filterType){
                case WATCHER_EMOJI:
                    //如果包含表情符号，则设置编辑框内容为原来的值
                    if(isEmoji){
                        // Restoring re-runs all three callbacks. The nested afterTextChanged finds
                        // the flags cleared and does nothing, and tmp still holds the restored
                        // text when setSelection reads it.
                        editText.setText(tmp);
                        // The cursor always goes to the end of the restored text, wherever the
                        // insertion was made; after "ab" is restored it sits at index 2.
                        editText.setSelection(tmp.length());
                        editText.invalidate();
                        ToastUtils.showShort(R.string.textwatcher_input_emoji_error);
                    }
                    break;

                case WATCHER_EMOJI_SPACE://还原输入框内容
                    if(isEmoji||isSpace){
                        editText.setText(tmp);
                        editText.setSelection(tmp.length());
                        editText.invalidate();
                        ToastUtils.showShort(R.string.textwatcher_input_emojispace_error);
                    }
                    break;


                case WATCHER_EMOJI_SPACE_CHINESE://还原输入框内容
                    if(isEmoji||isSpace||isChinese){
                        editText.setText(tmp);
                        editText.setSelection(tmp.length());
                        editText.invalidate();
                        ToastUtils.showShort(R.string.textwatcher_input_emjspcchines_error);
                    }
                    break;
                default:
                    break;
            }


        }
    }

}
