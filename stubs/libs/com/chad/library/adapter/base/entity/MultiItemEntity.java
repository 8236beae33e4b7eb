// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the row-type contract read by
// BaseMultiItemQuickAdapter. Written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * A data item that tells a multi-type adapter which row layout it needs.
 */
public interface MultiItemEntity {
    int getItemType();
}
