/*
 * Robolectric tests that drive the registration screen against the stub server. Registration is
 * reached two ways: from the login page's title link, or through SMS login with an unknown phone
 * and its confirm dialog. A third test checks the screen's input validation in order. Each test
 * fills EditTexts, clicks, and waits for a code the server recorded or for a toast. It then
 * inspects the next started intent together with the session and saved preferences. setUp fetches
 * the stub server before each test, and tearDown stops the countdowns that the resend button
 * starts.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Phone that both registration paths create on the stub server; registrationChecks uses
     * 13800138000 instead, which already has an account.
     */
    private static final String NEW_PHONE = "13600136000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    @After
    public void tearDown() {
        // Clicking tv_resend starts a countdown, so it is stopped here rather than left running
        // past the test.
        stopCountdowns();
    }

    /**
     * End state both registration paths must reach: ResetNewPwdActivity opens with from=register,
     * the server now has the user, the session token matches the server's token for the phone, the
     * session user and saved user_name both hold the phone, and the register page finishes.
     */
    private void assertOpensPasswordSetting(RegisterActivity register) throws Exception {
        Intent next = nextStartedActivity();
        assertEquals(ResetNewPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("from"));
        assertNotNull(server.user(NEW_PHONE));
        assertEquals(server.accessTokenOf(NEW_PHONE), SessionManager.getInstance().getAccessToken(register));
        assertEquals(NEW_PHONE, SessionManager.getUser(User.class).getPhone());
        assertEquals(NEW_PHONE, SpUtils.get(register, "user_name", ""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerFromTheLoginTitle() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_right));
        Intent intent = nextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, intent);

        ((EditText) register.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        click(register.findViewById(R.id.tv_resend));
        // Waiting for the button to become unclickable as well as for a code means the countdown
        // has started, so the code read next belongs to this request.
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null && !register.findViewById(R.id.tv_resend).isClickable());
        ((EditText) register.findViewById(R.id.edit_code)).setText(server.lastSmsCode(NEW_PHONE));
        click(register.findViewById(R.id.tv_activity_done));

        assertOpensPasswordSetting(register);
    }

    @Test
    public void anUnknownPhoneFromSmsLoginIsRegisteredWithItsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_account)).setText(NEW_PHONE);
        click(login.findViewById(R.id.tv_resend));
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null);
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.lastSmsCode(NEW_PHONE));
        click(login.findViewById(R.id.tv_activity_next));
        // An unknown phone makes login show a custom dialog; confirming it starts the register
        // screen, which is built from that started intent.
        waitFor(LoginActivityTest::customDialogShowing);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));

        RegisterActivity register = start(RegisterActivity.class, nextStartedActivity());

        assertOpensPasswordSetting(register);
    }

    @Test
    public void registrationChecks() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        EditText phone = register.findViewById(R.id.et_phone);
        EditText code = register.findViewById(R.id.edit_code);

        // Validation order is empty phone, malformed phone ("12345"), empty code, then a wrong
        // code; each click stops at the first failing check.
        click(register.findViewById(R.id.tv_activity_done));
        waitForToast(register.getString(R.string.find_pwd_empty_phone));
        phone.setText("12345");
        click(register.findViewById(R.id.tv_activity_done));
        waitForToast(register.getString(R.string.find_pwd_error_phone));
        phone.setText(NEW_PHONE);
        click(register.findViewById(R.id.tv_activity_done));
        waitForToast(register.getString(R.string.find_pwd_empty_verify_code));
        code.setText("abcd");
        click(register.findViewById(R.id.tv_activity_done));
        waitForToast("验证码错误");

        // 13800138000 already exists on the stub server, so even a genuine code ends with the
        // "用户已存在" toast.
        phone.setText("13800138000");
        click(register.findViewById(R.id.tv_resend));
        waitFor(() -> server.lastSmsCode("13800138000") != null);
        code.setText(server.lastSmsCode("13800138000"));
        click(register.findViewById(R.id.tv_activity_done));
        waitForToast("用户已存在");
    }
}
