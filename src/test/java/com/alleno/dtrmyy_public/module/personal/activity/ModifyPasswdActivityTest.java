/*
 * Tests the change-password screen against the stub server. A valid change updates the stored
 * password, ends the session, closes this and other open screens, and opens login flagged as a
 * token expiry. Each invalid input shows its own message and leaves everything unchanged, and the
 * forgotten-password link opens the reset screen. setUp clears the activity stack, starts the
 * server, signs in and starts the screen; submit fills the three fields and taps the title bar's
 * right action.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.dtrmyy_public.module.login.ResetPwdActivity;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswdActivityTest {
    private StubServer server;
    private ModifyPasswdActivity modify;

    @Before
    public void setUp() throws Exception {
        // Leftover activities from earlier tests are closed so the isFinishing checks only concern
        // screens opened here.
        ActivityManager.getInstance().finishAll();
        server = server();
        signIn("13800138000");
        modify = start(ModifyPasswdActivity.class, new Intent());
    }

    private void submit(String oldPassword, String newPassword, String confirm) {
        ((EditText) modify.findViewById(R.id.et_oldPasswd)).setText(oldPassword);
        ((EditText) modify.findViewById(R.id.et_newPasswd)).setText(newPassword);
        ((EditText) modify.findViewById(R.id.et_newPasswd2)).setText(confirm);
        click(modify.findViewById(R.id.tv_right));
    }

    @Test
    public void changedPasswordEndsTheSessionAndOpensLogin() throws Exception {
        // Opened before submitting so the test can see that a successful change also closes
        // screens other than the password one.
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        submit("123456", "abcdef", "abcdef");

        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("extra_token_expires", false));
        waitForToast("密码修改成功，请重新登录");
        // The server holds the password in a stored form rather than as typed, so the check
        // compares against the value as the stub keeps it.
        assertEquals("e8d034891255c3290cfb2a369f7cf5a2", server.user("13800138000").get("password").getAsString());
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(modify.isFinishing());
        assertTrue(info.isFinishing());
    }

    @Test
    public void eachFieldCheckAndAWrongOldPasswordAreShown() throws Exception {
        // Each row is old password, new password, confirmation and expected toast; the last row
        // passes every local check and is refused by the server.
        String[][] cases = {
                {"", "abcdef", "abcdef", modify.getString(R.string.modify_passwd_empty_old)},
                {"123456", "", "abcdef", modify.getString(R.string.modify_passwd_empty_new)},
                {"123456", "abcdef", "", modify.getString(R.string.hint_surepasswd)},
                {"123456", "abc def", "abc def", modify.getString(R.string.modify_passwd_contain_blank)},
                {"123456", "abc密码def", "abc密码def", modify.getString(R.string.modify_passwd_chinese_pwd)},
                {"123456", "abcde", "abcde", modify.getString(R.string.modify_passwd_length_pwd)},
                {"123456", "123456", "123456", modify.getString(R.string.modify_passwd_same)},
                {"123456", "abcdef", "abcdeg", modify.getString(R.string.modify_passwd_check_confirm)},
                {"000000", "abcdef", "abcdef", "原密码错误"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            // The wait looks at the latest toast, so it can only tell cases apart because
            // consecutive rows expect different texts.
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The stub's starting value is still there, so none of the rejected cases reached a
        // successful change.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server.user("13800138000").get("password").getAsString());
        assertTrue(SessionManager.isLoggedIn());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void forgottenOldPasswordOpensReset() throws Exception {
        click(modify.findViewById(R.id.tv_forget_old_pwd));
        Intent reset = nextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        // The "from" extra must be "modify_pwd" so the reset screen knows it was opened from here.
        assertEquals("modify_pwd", reset.getStringExtra("from"));
    }
}
