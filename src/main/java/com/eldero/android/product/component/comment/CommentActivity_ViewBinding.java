/*
 * Binds a CommentActivity's top bar, comment list, progress bar and empty view to its fields by
 * id, using either the window's decor view or a given root as the source, and nulls them again on
 * unbind. nodateView is bound as a plain View, and the others are bound as their declared types.
 */
package com.eldero.android.product.component.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 评论列表页
 */
public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // Uses the whole window's decor view as the root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'listView'", SingleLayoutListView.class);
        target.commentPb = Utils.findRequiredViewAsType(source, R.id.comment_progressbar, "field 'commentPb'", ProgressBar.class);
        target.nodateView = Utils.findRequiredView(source, R.id.comment_nodata, "field 'nodateView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // Unbinding twice throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopToolBar = null;
        target.listView = null;
        target.commentPb = null;
        target.nodateView = null;
    }
}
