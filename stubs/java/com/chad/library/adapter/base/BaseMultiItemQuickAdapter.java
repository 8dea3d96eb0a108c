package com.chad.library.adapter.base;

import java.util.List;

import com.chad.library.adapter.base.entity.IExpandable;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's multi-item adapter, the one its expandable lists
 * use (not served): items that are expandable parents (IExpandable) are followed by their children.
 */
public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseMultiItemQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The position of the nearest expandable item at or before item, or -1.
     */
    public int getParentPosition(T item) {
        for (int position = data.indexOf(item); position >= 0; position--) {
            if (data.get(position) instanceof IExpandable) {
                return position;
            }
        }
        return -1;
    }
}
