/*
 * Caches child views found by id in a SparseArray stored as the row view's tag, so later lookups
 * on a recycled row skip findViewById.
 */
package com.belvaren.dining.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder，子控件缓存在convertView的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unset or already hold this SparseArray; any other tag makes the
        // cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked: a wrong T fails with ClassCastException where the caller uses the
        // result.
        return (T) childView;
    }
}
