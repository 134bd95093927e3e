/*
 * Looks up the fragment's three views by id in the given root view and assigns them to its fields;
 * unbind clears those fields again.
 */
package com.eldero.android.product.component.singleinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class SingleInfoFragment_ViewBinding implements Unbinder {
    private SingleInfoFragment target;

    @UiThread
    public SingleInfoFragment_ViewBinding(SingleInfoFragment target, View source) {
        this.target = target;

        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
        target.content_progressbar = Utils.findRequiredViewAsType(source, R.id.content_progressbarloading, "field 'content_progressbar'", ProgressBar.class);
    }

    /**
     * The target is cleared first, so a second call throws IllegalStateException, and nulling the
     * fields stops the fragment from holding views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        SingleInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
        target.nodataTv = null;
        target.content_progressbar = null;
    }
}
