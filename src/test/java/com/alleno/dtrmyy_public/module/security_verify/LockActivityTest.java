/*
 * Covers the pattern lock flow. After login, home offers to set a pattern; setting one takes two
 * matching drawings and a commit, while short or mismatched drawings are refused. A saved pattern
 * unlocks home or a target route, drawing it in setting mode turns the lock off, and the lock
 * screen's title action logs out. The saved pattern lives in SpUtils under the key "lock" in the
 * form hash() produces. draw() feeds touch events to the PatternLockView and then idles the main
 * looper, so the activity's callbacks have run before any assertion. setUp closes leftover
 * activities so each test starts from an empty stack.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.setting.activity.SettingActivity;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.SpUtils;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private static final String LOCK_ROUTE = "/wx8d35f6fa85988201/setting/pattern_lock";
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.getInstance().finishAll();
    }

    /** The pattern's hash as the app keeps it: SHA-1 hex of the dot ids (row * 3 + column). */
    private static String hash(String dots) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(dots.getBytes("UTF-8"));
        return String.format("%040x", new BigInteger(1, digest));
    }

    /** Draws the dots, given as ids, across the lock view with one finger. */
    private static void draw(LockActivity lock, String dots) {
        PatternLockView view = lock.findViewById(R.id.pattern_lock_view);
        for (int i = 0; i < dots.length(); i++) {
            int id = dots.charAt(i) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, 0, action,
                    (id % 3 + 0.5f) * view.getWidth() / 3, (id / 3 + 0.5f) * view.getHeight() / 3, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * viewMode is private with no getter here, so reflection reads it; WRONG is the mode a
     * rejected drawing leaves.
     */
    private static boolean shownWrong(LockActivity lock) throws Exception {
        java.lang.reflect.Field mode = PatternLockView.class.getDeclaredField("viewMode");
        mode.setAccessible(true);
        return mode.getInt(lock.findViewById(R.id.pattern_lock_view)) == PatternLockView.PatternViewMode.WRONG;
    }

    private static String tips(LockActivity lock) {
        return ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * The show_lock extra asks home to check the lock, and idling lets it show the dialog or start
     * the lock screen before the caller looks.
     */
    private MainActivity homeAfterLogin() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_lock", true));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeAfterLoginOffersToSetAPattern() throws Exception {
        homeAfterLogin();
        // With no saved pattern, home offers to set one, and confirming opens the lock screen in
        // setting mode.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否需要设置手势密码?", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_confirm));
        Intent setting = nextStartedActivity();
        assertEquals(LockActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("is_setting", false));

        // A second home instance shows the offer again; cancel must only dismiss it, keeping home
        // open and starting nothing.
        MainActivity main = homeAfterLogin();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingAPatternKeepsItsHash() throws Exception {
        LockActivity lock = start(LockActivity.class, new Intent(app, LockActivity.class).putExtra("is_setting", true));
        // After the first drawing the confirm area appears, but commit stays disabled until a
        // second matching drawing.
        draw(lock, "0124");
        View commit = lock.findViewById(R.id.tv_commit);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_show).getVisibility());
        assertFalse(commit.isEnabled());
        draw(lock, "0124");
        assertEquals("您的新手势密码：", tips(lock));
        click(commit);
        // The hash is stored only on commit, and committing closes the screen.
        assertEquals(hash("0124"), SpUtils.get(lock, "lock", ""));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void drawingLogsNoPattern() throws Exception {
        LockActivity lock = start(LockActivity.class, new Intent(app, LockActivity.class).putExtra("is_setting", true));
        draw(lock, "0124");
        // No log line whose tag starts with LockActivity's class name may contain the drawn dot
        // sequence.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.tag.startsWith(LockActivity.class.getName()) && item.msg.contains("012"));
        }
    }

    @Test
    public void settingRejectsShortAndMismatchedPatterns() throws Exception {
        LockActivity lock = start(LockActivity.class, new Intent(app, LockActivity.class).putExtra("is_setting", true));
        // Three dots are below the four-dot minimum, so the view turns WRONG, clears after a
        // second of idle time, and the confirm area stays hidden.
        draw(lock, "012");
        assertTrue(shownWrong(lock));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shownWrong(lock));
        assertEquals(View.GONE, lock.findViewById(R.id.ll_show).getVisibility());

        draw(lock, "0124");
        draw(lock, "0125");
        assertEquals("与上次绘制不一致，请重试", tips(lock));
        assertTrue(shownWrong(lock));
        assertFalse(lock.findViewById(R.id.tv_commit).isEnabled());

        // Drawing again resets the prompt and hides the confirm area, so the next two drawings
        // start a new setting.
        click(lock.findViewById(R.id.tv_pain_again));
        assertEquals("至少连接4个点", tips(lock));
        assertEquals(View.GONE, lock.findViewById(R.id.ll_show).getVisibility());
        draw(lock, "3678");
        draw(lock, "3678");
        click(lock.findViewById(R.id.tv_commit));
        // The second pattern's hash is the one kept.
        assertEquals(hash("3678"), SpUtils.get(lock, "lock", ""));
    }

    @Test
    public void savedPatternUnlocksTheHomeAndTheTarget() throws Exception {
        SpUtils.put(app, "lock", hash("0124"));
        homeAfterLogin();
        // With a hash saved, home starts the lock screen instead of offering the dialog; the test
        // starts that intent itself because Robolectric only records it.
        Intent gate = nextStartedActivity();
        assertEquals(LockActivity.class.getName(), gate.getComponent().getClassName());
        LockActivity lock = start(LockActivity.class, gate);
        assertEquals("绘制您的图案", tips(lock));
        // A wrong drawing marks the view WRONG and keeps the screen open; the right one closes it
        // without starting anything else.
        draw(lock, "0125");
        assertTrue(shownWrong(lock));
        assertFalse(lock.isFinishing());
        draw(lock, "0124");
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With target_url set, the right drawing opens the activity for that route, here settings,
        // and closes the lock.
        lock = start(LockActivity.class, new Intent(app, LockActivity.class).putExtra("target_url", "/wx8d35f6fa85988201/setting"));
        draw(lock, "0124");
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingModeWithASavedPatternTurnsTheLockOff() throws Exception {
        SpUtils.put(app, "lock", hash("0124"));
        LockActivity lock = start(LockActivity.class, new Intent(app, LockActivity.class).putExtra("is_setting", true));
        // In setting mode a wrong drawing leaves the saved hash alone; drawing the saved pattern
        // clears it. The non-empty default means a plain default return cannot pass as a cleared
        // value.
        draw(lock, "0125");
        assertTrue(shownWrong(lock));
        assertEquals(hash("0124"), SpUtils.get(lock, "lock", ""));
        draw(lock, "0124");
        assertEquals("", SpUtils.get(lock, "lock", "x"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void titleRightButtonLogsOut() throws Exception {
        server();
        signIn("13800138000");
        SpUtils.put(app, "lock", hash("0124"));
        // Without is_setting and with a pattern saved, the screen is in unlock mode and shows the
        // right title action; tapping it must end the session, clear the pattern and close the
        // screen.
        LockActivity lock = start(LockActivity.class, new Intent(app, LockActivity.class));
        View logout = lock.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(logout);
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("", SpUtils.get(lock, "lock", "x"));
        assertTrue(lock.isFinishing());
    }
}
