/*
 * ViewPager subclass that adds no behaviour. Both constructors pass straight to ViewPager, and the
 * two-argument one is the one used when it is inflated from XML.
 */
package com.alleno.dtrmyy_public.widget.pagerslidingtabstrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The view pager whose pages AdvancedPagerSlidingTabStrip shows as tabs.
 */
public class APSTSViewPager extends ViewPager {

    public APSTSViewPager(Context context) {
        super(context);
    }

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
