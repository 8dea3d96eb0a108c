package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (not served): marks an item that has
 * child items under it.
 */
public interface IExpandable {
}
