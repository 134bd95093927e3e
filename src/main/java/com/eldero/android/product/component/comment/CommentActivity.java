/*
 * Shows a pull-to-refresh, auto-load-more list of comments for one titleid/resourceid/ctype set
 * taken from the launching Intent. Users can like comments here and write a new one in a bottom
 * dialog. User actions go to CommentPresenter, which calls back through the CommentContract.View
 * methods here to replace or append the adapter's items and to switch the progress bar, the empty
 * view and the load-more footer. A successful submit reloads the list through requestRefreshList.
 */
package com.eldero.android.product.component.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

/**
 *评论列表页
 */
public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    private static final String TITLE_ID = "TITLE_ID";
    private static final String RESOURCE_ID = "RESOURCE_ID";
    private static final String CTYPE = "CTYPE";
    @BindView(R.id.comment_list)
    SingleLayoutListView listView;
    @BindView(R.id.comment_nodata)
    View nodateView;
    @BindView(R.id.comment_progressbar)
    ProgressBar commentPb;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * The defaults are overwritten in initData. getStringExtra returns null for a missing key, so
     * a launch not made through intent() passes nulls to the presenter.
     */
    private String titleid = "";
    private String resourceid = "";
    private String ctype = "";

    private CommentListAdapter mAdapter;
    private CommentDialog mDialog;

    /**
     * The three values travel as extras under the keys above and are read back in initData.
     */
    public static void intent(Activity context, String titleid, String resourceid, String ctype) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_ID, titleid);
        intent.putExtra(RESOURCE_ID, resourceid);
        intent.putExtra(CTYPE, ctype);
        intent.setClass(context, CommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.comment_infolist;
    }

    @Override
    protected void initView() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        mAdapter = new CommentListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(() -> presenter.requestRefreshList(titleid, resourceid, ctype));
        // Loading more is anchored on the id of the last comment in the adapter. With nothing
        // loaded there is no anchor, so the footer is just closed.
        listView.setOnLoadListener(() -> {
            List<CommentBean> beans = mAdapter.getList();
            if (beans.size() > 0) {
                CommentBean bean = mAdapter.getList().get(mAdapter.getCount() - 1);
                String commentid = bean.getCommentid();
                presenter.requestMoreList(titleid, resourceid, commentid, ctype);
            } else {
                listView.onLoadMoreComplete();
            }
        });
        // Liking an already liked comment only shows a toast. Otherwise the request carries an
        // empty openid and type 3, and the position lets refreshParise update just that row.
        mAdapter.setListener((commentid, position, parised) -> {
            if (parised) {
                ToastUtils.showShort(R.string.parise_already);
            } else {
                //点赞
                presenter.requestParise(commentid, "", 3, position);
            }
        });

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            titleid = intent.getStringExtra(TITLE_ID);
            resourceid = intent.getStringExtra(RESOURCE_ID);
            ctype = intent.getStringExtra(CTYPE);
        }
        // Initial load. It also runs when the Intent was null, in which case the ids are empty.
        presenter.requestRefreshList(titleid, resourceid, ctype);
    }

    @Override
    public void setPresenter() {
        this.presenter = new CommentPresenter();
    }

    @Override
    public void toastMessage(String message){
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void showRefreshList(List<CommentBean> list) {
        // Replaces the adapter contents, then reuses showRefreshNoData to stop the spinner and
        // choose between the list and the empty view.
        mAdapter.notifyRefresh(list);
        showRefreshNoData();
    }

    @Override
    public void showMoreList(List<CommentBean> list){
        // Clears any earlier failed state so the footer can load again.
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
        mAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshNoData(){
        commentPb.setVisibility(View.GONE);
        listView.onRefreshComplete();
        commentPb.setVisibility(View.GONE);
        List<CommentBean> beans = mAdapter.getList();
        // The empty view follows the adapter's current contents, not the latest response, so a
        // refresh that returns no data keeps earlier comments on screen.
        if (beans.size() > 0) {
            nodateView.setVisibility(View.GONE);
        } else {
            nodateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreNoData() {
        // Marks the footer as failed and closes it. A later showMoreList resets this flag.
        listView.setLoadFailed(true);
        listView.onLoadMoreComplete();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void refreshComment(String message, boolean state) {
        // The input dialog closes whatever the outcome. Only a successful submit (state true)
        // reloads the list.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ToastUtils.showShort(message);
        if (state) {
            presenter.requestRefreshList(titleid, resourceid, ctype);
        }

    }

    @Override
    public void refreshParise(int position) {
        mAdapter.updataView(position);
    }

    /**
     * 弹出评论输入框
     * @param view
     */
    public void writeOnClick(View view) {
        mDialog = new CommentDialog(this);
        mDialog.show();
        mDialog.setListener(content -> {
            // Empty input and whitespace-only input get different toasts. The trimmed text is
            // submitted with an empty userId, and the dialog stays open until refreshComment or
            // toastMessage dismisses it.
            if (!"".equals(content)) {
                String trim_content = content.trim();
                if (!"".equals(trim_content)) {
                    presenter.submitCommnet(titleid, resourceid, trim_content, "", ctype);
                } else {
                    ToastUtils.showShort(R.string.comment_toast_two);
                }
            } else {
                ToastUtils.showShort(R.string.comment_toast_one);
            }

        });
    }
}
