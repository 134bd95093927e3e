/*
 * Connects LBSStreetActivity's top bar field to the R.id.top_toolbar view and releases it again.
 * The one-argument constructor searches the activity's decor view, and unbind may run only once
 * per binding.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class LBSStreetActivity_ViewBinding implements Unbinder {
    private LBSStreetActivity target;

    @UiThread
    public LBSStreetActivity_ViewBinding(LBSStreetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LBSStreetActivity_ViewBinding(LBSStreetActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a JmTopBar, naming the field in the message.
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LBSStreetActivity target = this.target;
        // target is cleared first, so a second unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopToolBar = null;
    }
}
