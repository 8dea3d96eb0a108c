package com.alleno.dtrmyy_public.common.view;

import android.support.v4.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Only subclasses can construct this, and no Context is passed to the parent.
     */
    protected MySwipeRefreshLayout() {
        super(null);
    }
}
