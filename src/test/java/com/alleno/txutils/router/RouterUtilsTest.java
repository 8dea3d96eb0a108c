/*
 * Checks under Robolectric that RouterUtils reaches the activity each route names. A full path, a
 * path with a bundle and a route started from JavaScript are each traced through the intent they
 * start. The JavaScript route also reports through the NavCallback. The second test checks that a
 * short or prefix-less path gains the app prefix, and that an empty or unknown path starts
 * nothing. Each started activity is read in turn, so the assertions follow the order of
 * navigation.
 */
package com.alleno.txutils.router;

import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alleno.dtrmyy_public.module.MsgCenter.activity.MsgDetailListActivity;
import com.alleno.dtrmyy_public.module.mdt.MDTWebActivity;
import com.alleno.dtrmyy_public.module.security_verify.LockActivity;
import com.alleno.dtrmyy_public.module.setting.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilsTest {
    /**
     * Filled by the callback so one assertion shows both which callback fired and for which path.
     * JUnit makes a new test object for each method, so each test starts with an empty buffer.
     */
    private final StringBuilder outcome = new StringBuilder();
    private final NavCallback callback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            outcome.append("arrival ").append(postcard.getPath());
        }

        @Override
        public void onLost(Postcard postcard) {
            outcome.append("lost ").append(postcard.getPath());
        }
    };

    /**
     * Returns the class name of the component targeted by the next intent the tests see as
     * started.
     */
    private static String startedClass() throws Exception {
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesReachTheActivityOfTheirRoute() throws Exception {
        RouterUtils.navigate("/wx8d35f6fa85988201/setting");
        assertEquals(SettingActivity.class.getName(), startedClass());

        Bundle bundle = new Bundle();
        bundle.putString("msg_type", "clinic");
        // The bundle's extras must arrive on the started intent, as the msg_type check below
        // shows.
        RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/msg_center_detail_list", bundle);
        Intent list = nextStartedActivity();
        assertEquals(MsgDetailListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("clinic", list.getStringExtra("msg_type"));

        // navigateFromJs adds fromPage set to jssdk on the intent and reports onArrival with the
        // full path.
        RouterUtils.navigateFromJs("/wx8d35f6fa85988201/hybrid/web_activity", callback);
        Intent web = nextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("jssdk", web.getStringExtra("fromPage"));
        assertEquals("arrival /wx8d35f6fa85988201/hybrid/web_activity", outcome.toString());
    }

    @Test
    public void shortPathsGetTheAppPrefixAndUnknownOnesGoNowhere() throws Exception {
        // This path has neither the leading slash nor the prefix, yet it reaches the pattern lock
        // route, so both are added before lookup.
        RouterUtils.navigate("setting/pattern_lock");
        assertEquals(LockActivity.class.getName(), startedClass());
        // A leading slash alone still gets the prefix, so this reaches the same activity as the
        // full setting path.
        RouterUtils.navigateWithBundle("/setting", new Bundle());
        assertEquals(SettingActivity.class.getName(), startedClass());

        RouterUtils.navigate("");
        RouterUtils.navigateFromJs("nowhere", callback);
        // Runs everything posted to the main looper, so any deferred navigation has happened
        // before asserting that nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only the unknown path was given the callback, so this is the buffer's only entry, and
        // its path already carries the prefix.
        assertEquals("lost /wx8d35f6fa85988201/nowhere", outcome.toString());
    }
}
