/*
 * Caches child lookups of a reused list row in a SparseArray kept as the row's tag, so
 * findViewById runs once per id per row view. The row's tag must not be used for anything else, or
 * the cast fails.
 */
package com.eldero.android.product.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 复用行里控件的查找缓存，缓存放在行视图的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // If an id is not found, null is stored, so the lookup runs again on every call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
