/*
 * Covers the message centre screen against the stub server, both signed in and signed out. Signed
 * in, the screen shows its cards and tells the home screen's DWebView, through a JavaScript call,
 * that messages were read. Pressing back then only closes it if a home screen is open, and opens
 * MainActivity first if none is. Signed out, the screen finishes straight away. setUp finishes
 * every tracked activity, so a MainActivity from one test cannot count as an open home screen in
 * the next.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.activity;

import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.txutils.util.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        server();
        ActivityManager.getInstance().finishAll();
    }

    @Test
    public void signedInShowsTheCardsAndTellsTheHomeMessagesAreRead() throws Exception {
        signIn("13800138000");
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        DWebView web = main.findViewById(R.id.bridge_view);

        MsgCenterActivity center = start(MsgCenterActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = visibleTexts(center.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("消息", "预约挂号", "门诊缴费", "押金充值")));
        // The JavaScript is read from the web view of the MainActivity opened above, so the
        // message centre must reach that existing home screen. setWithoutMsgIcon is the method
        // name the web page receives.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window._handleMessageFromNative({\"method\":\"setWithoutMsgIcon\""));

        center.onBackPressed();
        assertTrue(center.isFinishing());
        // With MainActivity still alive, back only finishes this screen and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signedOutItClosesAndWithoutAHomeBackOpensIt() throws Exception {
        // Without a session the screen finishes during start.
        assertTrue(start(MsgCenterActivity.class, new Intent()).isFinishing());

        signIn("13800138000");
        MsgCenterActivity center = start(MsgCenterActivity.class, new Intent());
        assertFalse(center.isFinishing());
        center.onBackPressed();
        // No MainActivity was opened in this test, so back starts one before the screen finishes.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }
}
