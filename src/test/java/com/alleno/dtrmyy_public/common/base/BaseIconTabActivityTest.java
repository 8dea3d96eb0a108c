/*
 * Checks that BaseIconTabActivity's FragmentAdapter serves the titles, badge counts and dot
 * counts, and that the first fragment gets attached. The nested TwoTabActivity fills in the
 * subclass hooks. It adds the pager and the tab strip to the root layout in code. After
 * super.onCreate it sets the tab count, titles, counts and fragments, and it sets the adapter only
 * after that, because the adapter reads those fields.
 */
package com.alleno.dtrmyy_public.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.dtrmyy_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseIconTabActivityTest {

    /**
     * A tab screen with two tabs; the pager and the strip are added in code, as no layout has them.
     */
    public static class TwoTabActivity extends BaseIconTabActivity {
        @Override
        protected void setupRootLayout() {
            // The ids given below let lookups by R.id.vp_main and R.id.tabs find these views,
            // which a layout would otherwise supply.
            LinearLayout root = (LinearLayout) findViewById(R.id.ll_root);
            APSTSViewPager pager = new APSTSViewPager(this);
            pager.setId(R.id.vp_main);
            AdvancedPagerSlidingTabStrip strip = new AdvancedPagerSlidingTabStrip(this);
            strip.setId(R.id.tabs);
            root.addView(strip);
            // A fixed 400-pixel height gives the pager a non-zero size inside the root layout.
            root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are set after super.onCreate, so the adapter created at the end of this
            // method is the first to read them.
            tabCount = 2;
            titles = new String[]{"消息", "我的"};
            // dotCounts and badgeCounts line up by index with titles. The test reads badge 3 for
            // tab 0 through getPageSelectIcon, and dot 1 for tab 1 through getPageIcon.
            dotCounts = new int[]{0, 1};
            badgeCounts = new int[]{3, 0};
            fragments.add(new Fragment());
            fragments.add(new Fragment());
            vpMain.setAdapter(new FragmentAdapter());
        }

        @Override
        public void initViews() {
        }

        @Override
        public void loadData() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_root_title;
        }

        @Override
        protected void setTitle(TextView tvTitle) {
        }

        @Override
        protected void setOnTabClick(int position) {
        }
    }

    @Test
    public void thePagerShowsTheTabsAndItsFirstPage() {
        // setup() takes the activity through create, start and resume, so the pager already has
        // its adapter when get() returns.
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        BaseIconTabActivity.FragmentAdapter adapter = (BaseIconTabActivity.FragmentAdapter) activity.vpMain.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("我的", adapter.getPageTitle(1));
        assertEquals(Integer.valueOf(3), adapter.getPageSelectIcon(0));
        assertEquals(Integer.valueOf(1), adapter.getPageIcon(1));
        // Only position 0 is checked, because that is the page the pager shows first.
        assertTrue(activity.fragments.get(0).isAdded());
    }
}
