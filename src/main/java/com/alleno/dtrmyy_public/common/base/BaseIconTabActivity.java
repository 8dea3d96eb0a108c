/*
 * Base titled activity with a view pager and an icon tab strip, both bound in onCreate once the
 * superclass has finished. Subclasses fill tabCount, titles, dotCounts, badgeCounts and fragments.
 * The inner FragmentAdapter reads those fields by position to supply the pages, their titles and
 * the two per-tab numbers that the strip receives as normal and selected icons.
 */
package com.alleno.dtrmyy_public.common.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.dtrmyy_public.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BaseIconTabActivity extends BaseTitleActivity {

    @Bind(R.id.vp_main)
    protected APSTSViewPager vpMain;
    @Bind(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabs;

    /**
     * Set by the subclass with the tabs. Bounds every lookup into titles, dotCounts, badgeCounts
     * and fragments; each must hold at least tabCount entries.
     */
    protected int tabCount;

    protected String[] titles;
    protected int[] dotCounts;
    protected int[] badgeCounts;

    protected ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate; vpMain and tabs are null until it runs.
        ButterKnife.bind(this);
    }

    protected abstract void setOnTabClick(int position);

    /**
     * Reads the outer arrays through the activity field, the activity that creates the adapter.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        /**
         * Same object as the implicit outer reference, held as an explicit field.
         */
        BaseIconTabActivity activity = BaseIconTabActivity.this;

        protected FragmentAdapter() {
            // Uses the outer activity's support fragment manager, so the adapter is tied to that
            // activity.
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Throws when fragments holds fewer than tabCount entries.
            return activity.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from tabCount, not from the size of fragments.
            return activity.tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: with tabCount 3 and titles[1] empty, position 1 gives null; position 3
            // gives null without touching the array.
            return (position >= 0 && position < activity.tabCount && !TextUtils.isEmpty(activity.titles[position])) ? activity.titles[position] : null;
        }

        @Override
        public Rect getPageIconBounds(int position) {
            return null;
        }

        @Override
        public Object getPageIcon(int position) {
            // The icon passed to the strip is the dot count as an Integer, not an image.
            return getDotCount(position);
        }

        public Integer getBadgeCount(int index) {
            // The zero test does not change the result, since zero and out-of-range both yield 0;
            // with badgeCounts {0, 5} and tabCount 2, index 1 gives 5 and index 2 gives 0.
            return (index >= 0 && index < activity.tabCount && activity.badgeCounts[index] !=0) ? activity.badgeCounts[index] : 0;
        }

        public Integer getDotCount(int index) {
            return (index >= 0 && index < activity.tabCount && activity.dotCounts[index] !=0) ? activity.dotCounts[index] : 0;
        }

        @Override
        public Object getPageSelectIcon(int position) {
            // The selected icon is the badge count, while the normal icon is the dot count.
            return getBadgeCount(position);
        }
    }
}
