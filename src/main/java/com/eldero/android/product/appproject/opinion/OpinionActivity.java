/*
 * Shows a feedback screen with a list of past feedback entries, pull-to-refresh and automatic
 * load-more, plus two fields for new feedback content and a contact. A TextWatcher on each field
 * rolls the text back when the newly typed part contains emoji. Both watchers share the tmp and
 * isEmoji fields. The top bar's right button validates the input and submits it through the
 * presenter. The presenter later calls the View methods here to fill the adapter, end the list's
 * loading states, or dismiss the progress dialog and show the result.
 */
package com.eldero.android.product.appproject.opinion;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.InputMethodUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class OpinionActivity extends BaseActivity<OpinionPresenter> implements OpinionContract.View{

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView opinionlistview;
    @BindView(R.id.et_opinion)
    EditText et_opinion;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.tv_opinionsize)
    TextView tv_opinionsize;
    /**
     * Text of the field as it was before the current edit, restored when the edit is rejected;
     * shared by both watchers.
     */
    private String tmp;
    /**
     * Set in onTextChanged and read in afterTextChanged of the same edit; while it is true,
     * beforeTextChanged keeps the last accepted text in tmp instead of overwriting it with the
     * rejected one.
     */
    private boolean isEmoji = false;
    private boolean isChinese = false;
    private boolean isSpace = false;
    private ProgressDialog progressDialog;
    private OpinionAdapter mAdapter;
    @Override
    protected int getContentViewId() {
        return R.layout.product_opinion;
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        mTopToolBar.setOnRightClickListener(this::submitClick);
        et_opinion.addTextChangedListener(mTextWatcher);
        et_contact.addTextChangedListener(contactWatcher);
        opinionlistview.setCanLoadMore(true);
        opinionlistview.setAutoLoadMore(true);
        opinionlistview.setCanRefresh(true);
        // Later pages are loaded by time: the createtime of the last shown entry is the cursor for
        // the next page; with an empty list there is no cursor, so loading is just marked
        // complete.
        opinionlistview.setOnLoadListener(() -> {
            if (mAdapter.getList().size() > 0) {
                presenter.requestMore(mAdapter.getList().get(mAdapter.getCount() - 1).getCreatetime());
            } else {
                opinionlistview.onLoadMoreComplete();
            }
        });
        opinionlistview.setOnRefreshListener(() -> presenter.requestRefresh());
        mAdapter = new OpinionAdapter(this);
        opinionlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first page is loaded when the screen's data is initialized, using the same presenter
        // path as pull-to-refresh.
        presenter.requestRefresh();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isEmoji) {
                tmp = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // before == 0 means characters were only inserted, with nothing replaced or deleted;
            // the check covers everything from the insertion point to the end of the text, e.g.
            // inserting at index 1 of a 3-character result checks indices 1 and 2.
            if (before == 0) {
                CharSequence addstr = s.subSequence(start, s.length());
                // 输入内容含有emoji表情时将被拒绝
                isEmoji = StringUtils.containsEmoji(addstr.toString());
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Restoring tmp fires this watcher again: beforeTextChanged skips saving because
            // isEmoji is still true, and onTextChanged then sees before > 0 (the emoji text is
            // being replaced) and clears isEmoji.
            if (isEmoji) {
                et_opinion.setText(tmp);
                //将光标设置到最后
                et_opinion.setSelection(tmp.length());
                et_opinion.invalidate();
                ToastUtils.showShort(R.string.opinion_content_input_error);
            } else {
                int editEnd = s.length();
                // The counter shows the characters left out of 140, e.g. 25 typed gives 115; above
                // 140 the label keeps its previous text.
                if (editEnd <= 140) {
                    tv_opinionsize.setText("还可以输入" + (140 - editEnd) + "字");
                    tv_opinionsize.setTextColor(Color.BLACK);
                }
            }
        }
    };

    /**
     * Same emoji rollback as mTextWatcher but for the contact field, without a counter, and
     * sharing tmp and isEmoji with it.
     */
    private TextWatcher contactWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isEmoji) {
                tmp = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (before == 0) {
                CharSequence addstr = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(addstr.toString());
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                et_contact.setText(tmp);
                //将光标设置到最后
                et_contact.setSelection(tmp.length());
                et_contact.invalidate();
                ToastUtils.showShort(R.string.opinion_contact_input_error);
            }
        }
    };


    /**
     * Content is required, and the contact may be empty; a non-empty contact must pass the simple
     * mobile-number or email check. Both accepted paths hide the keyboard, show a progress dialog
     * and upload the trimmed strings.
     */
    private void submitClick() {
        String opinionContent = et_opinion.getText().toString().trim();
        String callcontent = et_contact.getText().toString().trim();

        if ("".equals(opinionContent)) {
            ToastUtils.showShort(R.string.opinion_contont_error);
        } else {
            if (!"".equals(callcontent)) {
                if (StringUtils.isMobileSimple(callcontent) || StringUtils.isEmail(callcontent)) {
                    InputMethodUtils.hideSoftInput(OpinionActivity.this);
                    // Without window focus the dialog is skipped, so progressDialog may be null or
                    // hold an earlier dialog; the result callbacks check for null before
                    // dismissing.
                    if (hasWindowFocus()) {
                        progressDialog = ProgressDialog.show(OpinionActivity.this, "", getString(R.string.please_wait_opinion));
                        progressDialog.setCanceledOnTouchOutside(true);
                    }
                    presenter.uploadFeed(opinionContent, callcontent);
                } else {
                    ToastUtils.showShort(R.string.opinion_contact_error);
                }
            } else {
                InputMethodUtils.hideSoftInput(OpinionActivity.this);
                if (hasWindowFocus()) {
                    progressDialog = ProgressDialog.show(OpinionActivity.this, "", getString(R.string.please_wait_opinion));
                    progressDialog.setCanceledOnTouchOutside(true);
                }
                presenter.uploadFeed(opinionContent, callcontent);
            }
        }
    }

    @Override
    public void showRefresh(List<OpinionEntity> result) {
        opinionlistview.onRefreshComplete();
        mAdapter.notifyRefresh(result);
    }

    @Override
    public void showMore(List<OpinionEntity> result) {
        // Resets the flag that showMoreError sets to true, so a later load-more starts from a
        // normal state.
        opinionlistview.setLoadFailed(false);
        opinionlistview.onLoadMoreComplete();
        mAdapter.notifyMore(result);
    }

    @Override
    public void showRefreshError() {
        opinionlistview.onRefreshComplete();
    }

    @Override
    public void showMoreError() {
        opinionlistview.setLoadFailed(true);
        opinionlistview.onLoadMoreComplete();
    }

    //意见反馈成功提示
    @Override
    public void toastSuccessed(String message) {
        // Both fields are cleared after a successful upload, and the first page is reloaded
        // afterwards so the new entry can appear in the list.
        et_opinion.setText("");
        et_contact.setText("");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(message);
        presenter.requestRefresh();
    }

    @Override
    public void toastFailed(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void toastMessage(String message) {

    }
}
