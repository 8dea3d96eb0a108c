package com.chad.library.adapter.base.type;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiTypeDelegate (not served): maps items to
 * view types and view types to layouts.
 */
public interface a_2<T> {
    /**
     * getLayoutId of a view type.
     */
    int a(int viewType);

    /**
     * getDefItemViewType of the item at position.
     */
    int a(List<T> data, int position);
}
