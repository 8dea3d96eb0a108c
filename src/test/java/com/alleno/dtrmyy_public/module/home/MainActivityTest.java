/*
 * Checks that the home screen loads the home_url string into its DWebView once the main looper has
 * run. It also checks that back needs two presses to leave: the first only shows the 再按一次退出 toast,
 * and the second finishes the activity.
 */
package com.alleno.dtrmyy_public.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alleno.dtrmyy_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsTheWebAppAndASecondBackLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work queued on the main looper during start, after which the page is
        // expected to be loaded.
        shadowOf(Looper.getMainLooper()).idle();
        DWebView web = main.findViewById(R.id.bridge_view);
        assertEquals(main.getString(R.string.home_url), shadowOf(web).getLastLoadedUrl());

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once, so it falls inside whatever interval the first press
        // opened.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
