package com.chad.library.adapter.base;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's expandable adapter (not served): items that are
 * expandable parents (b.a_2) are followed by their children.
 */
public abstract class a_2<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public a_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * getItem.
     */
    public T f(int position) {
        return data.get(position);
    }

    /**
     * getParentPosition: the position of the nearest expandable item at or before item, or -1.
     */
    public int a(T item) {
        for (int position = data.indexOf(item); position >= 0; position--) {
            if (data.get(position) instanceof com.chad.library.adapter.base.b.a_2) {
                return position;
            }
        }
        return -1;
    }
}
