package com.chad.library.adapter.base.b;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (not served): marks an item that has
 * child items under it.
 */
public interface a_2 {
}
