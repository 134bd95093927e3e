/*
 * Binds the three views that CardInfoListFragment marks with @BindView to their ids in the
 * inflated layout, and sets them back to null on unbind.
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
import com.eldero.android.product.widget.SingleLayoutListView;

public class CardInfoListFragment_ViewBinding implements Unbinder {
    private CardInfoListFragment target;

    @UiThread
    public CardInfoListFragment_ViewBinding(CardInfoListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so the layout must contain all three views.
        target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
        target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardInfoListFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means this binder no longer keeps the fragment alive.
        this.target = null;
        target.infoLv = null;
        target.infoPb = null;
        target.nodataTv = null;
    }
}
