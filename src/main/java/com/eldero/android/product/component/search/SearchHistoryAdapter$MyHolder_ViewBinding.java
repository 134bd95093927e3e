/*
 * Fills and clears the two view fields of SearchHistoryAdapter.MyHolder. MyHolder's constructor
 * reaches it through ButterKnife.bind on the row view, so the row layout must contain both ids.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class SearchHistoryAdapter$MyHolder_ViewBinding implements Unbinder {
    private SearchHistoryAdapter.MyHolder target;

    @UiThread
    public SearchHistoryAdapter$MyHolder_ViewBinding(SearchHistoryAdapter.MyHolder target, View source) {
        this.target = target;

        // deleteTv holds an ImageView despite its name; the type passed here must match the
        // layout's view, or the lookup throws.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_history_tv, "field 'titleTv'", TextView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.item_delete_iv, "field 'deleteTv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryAdapter.MyHolder target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.deleteTv = null;
    }
}
