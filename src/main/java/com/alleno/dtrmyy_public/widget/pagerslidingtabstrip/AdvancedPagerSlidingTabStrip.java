/*
 * HorizontalScrollView subclass whose constructors only delegate. The nested interface is what a
 * pager adapter implements to give each tab position a bounds rectangle and icons for the normal
 * and selected states.
 */
package com.alleno.dtrmyy_public.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab strip over an APSTSViewPager; a pager adapter that implements IconTabProvider supplies each
 * tab's icons.
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IconTabProvider {
        Rect getPageIconBounds(int position);

        /**
         * The icons are typed as Object, so the implementer and whoever reads them must agree on
         * the actual type.
         */
        Object getPageSelectIcon(int position);

        Object getPageIcon(int position);
    }
}
