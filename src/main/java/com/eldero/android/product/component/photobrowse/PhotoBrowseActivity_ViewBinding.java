/*
 * Looks up the photo browser's views by id in a source view and stores them in the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set when it runs. Each
 * binding object can be unbound only once.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopToolBar;

public class PhotoBrowseActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as cleared.
     */
    private PhotoBrowseActivity target;

    @UiThread
    public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target) {
        // The decor view is the root of the whole window hierarchy, so views added through
        // setContentView are found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target, View source) {
        this.target = target;

        // Each lookup fails if no view with the id exists under source or if it has another type,
        // so the layout must hold all twelve ids; the quoted text names the field in that error.
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.picture_viewPager, "field 'viewPager'", ViewPager.class);
        target.picture_count = Utils.findRequiredViewAsType(source, R.id.picture_count, "field 'picture_count'", TextView.class);
        target.picture_title = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'picture_title'", TextView.class);
        target.picture_text = Utils.findRequiredViewAsType(source, R.id.picture_text, "field 'picture_text'", TextView.class);
        target.picbuttom = Utils.findRequiredViewAsType(source, R.id.picture_bottom, "field 'picbuttom'", RelativeLayout.class);
        target.commentRl = Utils.findRequiredViewAsType(source, R.id.commentr1, "field 'commentRl'", RelativeLayout.class);
        target.picture_comment = Utils.findRequiredViewAsType(source, R.id.picture_comment, "field 'picture_comment'", Button.class);
        target.picture_down = Utils.findRequiredViewAsType(source, R.id.picture_down, "field 'picture_down'", Button.class);
        target.picture_collect = Utils.findRequiredViewAsType(source, R.id.picture_collect, "field 'picture_collect'", Button.class);
        target.picture_share = Utils.findRequiredViewAsType(source, R.id.picture_share, "field 'picture_share'", Button.class);
        target.commentNumTxt = Utils.findRequiredViewAsType(source, R.id.comment_num_txt, "field 'commentNumTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoBrowseActivity target = this.target;
        // A second call ends here with an exception, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is reset, so the activity no longer refers to any bound view once
        // unbound.
        target.mTopToolBar = null;
        target.viewPager = null;
        target.picture_count = null;
        target.picture_title = null;
        target.picture_text = null;
        target.picbuttom = null;
        target.commentRl = null;
        target.picture_comment = null;
        target.picture_down = null;
        target.picture_collect = null;
        target.picture_share = null;
        target.commentNumTxt = null;
    }
}
