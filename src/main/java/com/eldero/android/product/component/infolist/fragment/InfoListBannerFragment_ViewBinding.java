/*
 * Binds InfoListBannerFragment's five @BindView fields to views found in a root view, and clears
 * them again on unbind. Each lookup in the constructor throws an exception naming the field if the
 * id is missing or the view has another type.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;

public class InfoListBannerFragment_ViewBinding implements Unbinder {

    private InfoListBannerFragment target;

    @UiThread
    public InfoListBannerFragment_ViewBinding(InfoListBannerFragment target, View source) {
        this.target = target;

        target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
        target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoListBannerFragment target = this.target;
        // unbind works once: the target is cleared first, so a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.infoLv = null;
        target.searchRl = null;
        target.listtopmessage = null;
        target.infoPb = null;
        target.nodataTv = null;
    }
}
