package com.alleno.dtrmyy_public.common.refresh;

/**
 * Paging hooks for list screens that refresh and load further pages.
 */
public interface PageLoader {
    int getPageIndex();

    void onRefresh();

    void onLoadMore();

    int getPageCount();
}
