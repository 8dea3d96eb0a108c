/*
 * Drives the new-device verification flow from the login screen. Each test starts LoginActivity,
 * switches it to password login, submits a phone and password, and then opens the
 * VerifyCodeActivity that the login screen asked to start. Valid codes are read from the stub
 * server's last SMS for that number. The login activity stays shared across steps: after
 * verification a test goes back to it to check its fields and sign in again. tearDown stops
 * running countdowns so one test's timers don't tick into the next.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.pushCommands;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.stopCountdowns;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.CurrentUser;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.dtrmyy_public.module.login.ResetNewPwdActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {
    /**
     * Stub backend that holds users, devices, sent SMS codes and access tokens; tests read it to
     * check what the app sent.
     */
    private StubServer server;
    /**
     * Login screen kept open for the whole test, because a finished verification returns control
     * to it.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = server();
        login = start(LoginActivity.class, null);
        // Switches the screen's login mode so that edit_pwd is the field the helper fills.
        click(login.findViewById(R.id.tv_switch_login_way));
    }

    @After
    public void tearDown() {
        // Stops the countdowns the verification screen starts, so their callbacks can't fire
        // during later tests.
        stopCountdowns();
    }

    /** Signs in with a password on the login screen and opens the verification screen it starts. */
    private VerifyCodeActivity verifyAfterLogin(String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        click(login.findViewById(R.id.tv_activity_next));
        Intent intent = nextStartedActivity();
        // A new device must be sent to verification rather than signed in directly.
        assertEquals(VerifyCodeActivity.class.getName(), intent.getComponent().getClassName());
        VerifyCodeActivity verify = start(VerifyCodeActivity.class, intent);
        // Returns only once the resend button has stopped being clickable, the state the screen
        // reaches after its code request has started.
        waitFor(() -> !verify.findViewById(R.id.tv_resend).isClickable());
        return verify;
    }

    private static void enterCode(VerifyCodeActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.edit_code)).setText(code);
        click(verify.findViewById(R.id.tv_activity_next));
    }

    @Test
    public void aNewDeviceIsVerifiedAndThenSignsIn() throws Exception {
        VerifyCodeActivity verify = verifyAfterLogin("13900139000", "654321");
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // four become asterisks.
        assertEquals("139****9000", ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());

        // Enters the last code the stub server sent to this number, which is the one the screen
        // requested.
        enterCode(verify, server.lastSmsCode("13900139000"));

        // After a correct code the verification screen closes itself, and the password typed
        // earlier is still in the login field.
        waitFor(verify::isFinishing);
        assertEquals("654321", ((EditText) login.findViewById(R.id.edit_pwd)).getText().toString());
        // Verification registers this device, so the account goes from one device to two; the wait
        // covers the asynchronous request.
        waitFor(() -> server.user("13900139000").getAsJsonArray("devices").size() == 2);
        // A second submit from the now-known device goes straight to MainActivity.
        click(login.findViewById(R.id.tv_activity_next));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewDeviceLoginKeepsNoPasswordOnTheDevice() throws Exception {
        verifyAfterLogin("13900139000", "654321");
        // While verification is pending, no value in the share_data preferences may equal the
        // typed password.
        assertFalse(login.getSharedPreferences("share_data", Context.MODE_PRIVATE).getAll().containsValue("654321"));
    }

    @Test
    public void anAccountWithoutPasswordIsVerifiedThenSetsOne() throws Exception {
        VerifyCodeActivity verify = verifyAfterLogin("13700137000", "123456");
        // An account without a password gets the find_pwd_no_safe toast on the login screen before
        // being verified.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.find_pwd_no_safe)));

        // A two-character code fails the format check. A four-letter code passes it and is then
        // rejected as wrong, so the format check is not a digits-only rule.
        enterCode(verify, "12");
        waitForToast("验证码格式不正确");
        enterCode(verify, "abcd");
        waitForToast("验证码错误");
        enterCode(verify, server.lastSmsCode("13700137000"));

        Intent reset = nextStartedActivity();
        assertEquals(ResetNewPwdActivity.class.getName(), reset.getComponent().getClassName());
        // On success the server's access token for the account is saved to the session before the
        // reset screen opens.
        assertEquals(server.accessTokenOf("13700137000"), SessionManager.getInstance().getAccessToken(verify));
        assertTrue(verify.isFinishing());

        ResetNewPwdActivity page = start(ResetNewPwdActivity.class, reset);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText("abc123");
        ((EditText) page.findViewById(R.id.edit_pwdconfirm)).setText("abc123");
        // Saving the new password finishes sign-in: MainActivity opens and CurrentUser is filled
        // from the server's record. The last push command sets the alias to the phone number.
        click(page.findViewById(R.id.tv_activity_done));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        User user = CurrentUser.getCurrentUser();
        assertEquals("13700137000", user.getUsername());
        assertEquals(server.user("13700137000").get("name").getAsString(), user.getName());
        List<String> pushed = pushCommands();
        assertEquals(MiPushClient.COMMAND_SET_ALIAS + " [13700137000]", pushed.get(pushed.size() - 1));
    }
}
