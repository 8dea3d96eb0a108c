package com.alleno.dtrmyy_public.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab strip over an APSTSViewPager; a pager adapter that implements a_2 supplies each tab's icons.
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Icon provider: d gives the icon bounds, e the selected icon and f the icon of a page.
     */
    public interface a_2 {
        Rect d(int position);

        Object e(int position);

        Object f(int position);
    }
}
