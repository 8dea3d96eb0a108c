/*
 * Drives LoginActivity against the stub server through both ways of logging in. SMS-code login
 * shows first, and tv_switch_login_way toggles to password login, swapping the panels, the account
 * hint and the forgot-password link. The tests cover a password login that stores the session and
 * user and opens home, and the server's other answers: wrong password, verification needed, new
 * device and unregistered account. They also cover an SMS login that records the device. setUp
 * opens a fresh login screen for every test. tearDown stops countdowns, so a resend countdown
 * started in one test does not run on into the next.
 */
package com.alleno.dtrmyy_public.module.login;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.stopCountdowns;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.security_verify.VerifyCodeActivity;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = server();
        login = start(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        stopCountdowns();
    }

    /** A CustomDialog is up (not the loading dialog that shows while a request is out). */
    static boolean customDialogShowing() {
        // The loading dialog can be the latest dialog while a request runs, so only a dialog
        // holding dialog_content counts. The null check covers the case where no dialog was ever
        // shown.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null;
    }

    private void loginWithPassword(String account, String password) {
        // The screen opens in SMS mode, so one click reaches the password fields. Calling this
        // twice on the same screen would switch back.
        click(login.findViewById(R.id.tv_switch_login_way));
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        click(login.findViewById(R.id.tv_activity_next));
    }

    @Test
    public void passwordLoginKeepsTheSessionAndOpensHome() throws Exception {
        loginWithPassword("13800138000", "123456");

        Intent home = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default false means a missing show_lock extra fails here, so home must be told
        // explicitly to show it.
        assertTrue(home.getBooleanExtra("show_lock", false));
        // The stored token must be the one the server issued to this account, not just any
        // non-null token.
        assertEquals(server.accessTokenOf("13800138000"), SessionManager.getInstance().getAccessToken(login));
        assertEquals("张三", SessionManager.getUser(com.alleno.dtrmyy_public.module.personal.model.User.class).getName());
        // The account is also saved under the user_name preference key.
        assertEquals("13800138000", SpUtils.get(login, "user_name", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginResults() throws Exception {
        // An empty account is answered with the 请输入用户名 toast.
        loginWithPassword("", "123456");
        waitForToast("请输入用户名");

        ((EditText) login.findViewById(R.id.edit_account)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("000000");
        click(login.findViewById(R.id.tv_activity_next));
        waitForToast("用户名或密码错误");

        ((EditText) login.findViewById(R.id.edit_account)).setText("13700137000");
        click(login.findViewById(R.id.tv_activity_next));
        Intent verify = nextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13700137000", verify.getStringExtra("phone"));

        ((EditText) login.findViewById(R.id.edit_account)).setText("13900139000");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("654321");
        click(login.findViewById(R.id.tv_activity_next));
        // A new-device answer also opens VerifyCodeActivity, flagged new_device and given
        // LoginActivity as target_class.
        Intent newDevice = nextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), newDevice.getComponent().getClassName());
        assertTrue(newDevice.getBooleanExtra("new_device", false));
        assertEquals(LoginActivity.class, newDevice.getSerializableExtra("target_class"));

        ((EditText) login.findViewById(R.id.edit_account)).setText("13600136000");
        click(login.findViewById(R.id.tv_activity_next));
        // The unregistered answer comes as a CustomDialog rather than a toast, hence the wait for
        // dialog_content.
        waitFor(LoginActivityTest::customDialogShowing);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("该账号暂未注册，点击确定进行注册操作", content.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals(RegisterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Confirming opens RegisterActivity without creating a session.
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        EditText account = login.findViewById(R.id.edit_account);
        // Five digits is not a valid phone number, so asking for a code is refused with a toast.
        account.setText("12345");
        click(login.findViewById(R.id.tv_resend));
        waitForToast("请输入正确的手机号");

        account.setText("13800138000");
        click(login.findViewById(R.id.tv_resend));
        // The wait needs both the code stored on the server and tv_resend made unclickable, which
        // marks the countdown as started. tearDown stops that countdown.
        waitFor(() -> server.lastSmsCode("13800138000") != null && !login.findViewById(R.id.tv_resend).isClickable());
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.lastSmsCode("13800138000"));
        click(login.findViewById(R.id.tv_activity_next));

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNotNull(SessionManager.getInstance().getAccessToken(login));
        // The SMS login records this device on the server. Its first device entry holds the device
        // id and uses Build.MODEL as its name.
        JsonObject device = server.user("13800138000").getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("a1b2c3d4e5f60718", device.get("device_id").getAsString());
        assertEquals(Build.MODEL, device.get("device_name").getAsString());
    }

    @Test
    public void switchingBetweenCodeAndPasswordLogin() {
        TextView switchWay = login.findViewById(R.id.tv_switch_login_way);
        EditText account = login.findViewById(R.id.edit_account);
        // SMS mode is the starting state: its panel is visible and the password panel is gone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_sms).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_pwd).getVisibility());

        click(switchWay);
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_sms).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_forget_passwd).getVisibility());
        // The switch label names the other mode, so in password mode it offers 验证码登录.
        assertEquals("验证码登录", switchWay.getText().toString());
        assertEquals(login.getString(R.string.login_account_hint), account.getHint().toString());

        // A second click restores SMS mode fully, including the phone hint and the hidden
        // forgot-password link.
        click(switchWay);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_sms).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_pwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget_passwd).getVisibility());
        assertEquals("密码登录", switchWay.getText().toString());
        assertEquals(login.getString(R.string.login_account_phone_hint), account.getHint().toString());
    }
}
