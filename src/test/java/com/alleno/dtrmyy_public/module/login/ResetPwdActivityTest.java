/*
 * Tests the forgot-password screen. It is reached from login's password mode, where the saved
 * user_name prefills the phone. A code is sent through the stub server, and the new password ends
 * up stored as its MD5, after which the page finishes. fieldChecks walks every validation message
 * in the order the screen checks them. sendCode blocks until the code exists, the loading dialog
 * has closed and the countdown runs, and tearDown stops that countdown.
 */
package com.alleno.dtrmyy_public.module.login;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.stopCountdowns;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alleno.dtrmyy_public.R;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.util.Md5Utils;
import com.alleno.txutils.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    @After
    public void tearDown() {
        stopCountdowns();
    }

    private static void fill(ResetPwdActivity reset, int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    /** Sends the code and waits until the reply has arrived (its loading dialog is gone). */
    private void sendCode(ResetPwdActivity reset, String phone) throws Exception {
        click(reset.findViewById(R.id.tv_resend));
        // The button staying unclickable shows the countdown started; reading lastSmsCode before
        // all three hold could race the reply.
        waitFor(() -> server.lastSmsCode(phone) != null && !ShadowDialog.getLatestDialog().isShowing()
                && !reset.findViewById(R.id.tv_resend).isClickable());
    }

    /**
     * Clicks done and waits for the toast of the given string resource, so each validation step
     * fits on one line.
     */
    private void expect(ResetPwdActivity reset, int message) throws Exception {
        click(reset.findViewById(R.id.tv_activity_done));
        waitForToast(reset.getString(message));
    }

    @Test
    public void aForgottenPasswordIsResetFromLogin() throws Exception {
        // The saved user_name is what the reset page copies into et_phone, as asserted after it
        // opens.
        SpUtils.put(RuntimeEnvironment.getApplication(), "user_name", "13800138000");
        LoginActivity login = start(LoginActivity.class, null);
        // The forget-password link is clicked only after switching the login way.
        click(login.findViewById(R.id.tv_switch_login_way));
        click(login.findViewById(R.id.tv_forget_passwd));
        Intent intent = nextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), intent.getComponent().getClassName());
        ResetPwdActivity reset = start(ResetPwdActivity.class, intent);
        assertEquals("13800138000", ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());

        sendCode(reset, "13800138000");
        fill(reset, R.id.edit_code, server.lastSmsCode("13800138000"));
        fill(reset, R.id.edit_pwd, "newpass1");
        fill(reset, R.id.edit_re_pwd, "newpass1");
        click(reset.findViewById(R.id.tv_activity_done));

        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        assertEquals(Md5Utils.md5("newpass1"), server.user("13800138000").get("password").getAsString());
    }

    @Test
    public void fieldChecks() throws Exception {
        ResetPwdActivity reset = start(ResetPwdActivity.class, null);
        expect(reset, R.string.find_pwd_empty_phone);
        fill(reset, R.id.et_phone, "12345");
        expect(reset, R.string.find_pwd_error_phone);
        fill(reset, R.id.et_phone, "13600136000");
        expect(reset, R.string.find_pwd_empty_verify_code);
        // "1234" was never sent, yet the new-password checks come first; find_error_verify_code
        // only appears once the password is acceptable, and it is shown before the confirmation
        // field is checked.
        fill(reset, R.id.edit_code, "1234");
        expect(reset, R.string.find_pwd_empty_new_pwd);
        fill(reset, R.id.edit_pwd, "abc 123");
        expect(reset, R.string.find_pwd_error_pwd);
        fill(reset, R.id.edit_pwd, "abc123");
        expect(reset, R.string.find_error_verify_code);

        sendCode(reset, "13600136000");
        fill(reset, R.id.edit_code, server.lastSmsCode("13600136000"));
        // With a real code the empty confirmation is reported next, then a mismatched one.
        expect(reset, R.string.hint_surepasswd);
        fill(reset, R.id.edit_re_pwd, "abc124");
        expect(reset, R.string.modify_passwd_check_confirm);
        fill(reset, R.id.edit_re_pwd, "abc123");
        click(reset.findViewById(R.id.tv_activity_done));
        // 13600136000 has no account on the stub server, so a fully valid request still fails with
        // "该手机号不存在".
        waitForToast("该手机号不存在");
    }
}
