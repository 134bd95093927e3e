/*
 * Wires a ColumnInfoListFragment's toolbar, info list, progress bar and no-data text to its fields
 * by looking each one up by id in the given root view, and nulls those fields again on unbind. The
 * binding must be created after the fragment's view exists, and it can be unbound only once.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 资源位列表
 */
public class ColumnInfoListFragment_ViewBinding implements Unbinder {
    private ColumnInfoListFragment target;

    @UiThread
    public ColumnInfoListFragment_ViewBinding(ColumnInfoListFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name in the message if the id is absent or the view
        // has another type, so a layout mismatch shows up at bind time.
        target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
        target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
        target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnInfoListFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHomeToolBar = null;
        target.infoLv = null;
        target.infoPb = null;
        target.nodataTv = null;
    }
}
