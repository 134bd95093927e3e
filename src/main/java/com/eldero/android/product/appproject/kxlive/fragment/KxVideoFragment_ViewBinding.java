/*
 * Binds the fragment's three annotated view fields to the views with matching ids inside source,
 * and unbind sets those fields back to null. The first unbind also clears the target reference, so
 * a second call throws IllegalStateException.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class KxVideoFragment_ViewBinding implements Unbinder {
	private KxVideoFragment target;

	@UiThread
	public KxVideoFragment_ViewBinding(KxVideoFragment target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing or the view is not
		// of the given type.
		target.columnTl = Utils.findRequiredViewAsType(source, R.id.column_tl, "field 'columnTl'", TabLayout.class);
		target.columnVp = Utils.findRequiredViewAsType(source, R.id.column_vp, "field 'columnVp'", ViewPager.class);
		target.rtmpTv = Utils.findRequiredViewAsType(source, R.id.rtmp_tv, "field 'rtmpTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		KxVideoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.columnTl = null;
		target.columnVp = null;
		target.rtmpTv = null;
	}
}
