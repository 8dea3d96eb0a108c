package com.alleno.dtrmyy_public.common.refresh;

/**
 * What each activity supplies: its layout, the view that gets the status bar padding (0 for
 * none), and the two steps of its first load.
 */
public interface PageLoader {
    int getLayoutId();

    void initViews();

    void loadData();

    int getRootViewId();
}
