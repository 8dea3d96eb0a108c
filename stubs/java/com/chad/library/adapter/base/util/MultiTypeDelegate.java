package com.chad.library.adapter.base.util;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiTypeDelegate (not served): maps items to
 * view types and view types to layouts.
 */
public interface MultiTypeDelegate<T> {
    /**
     * The layout of a view type.
     */
    int getLayoutId(int viewType);

    /**
     * The view type of the item at position.
     */
    int getDefItemViewType(List<T> data, int position);
}
