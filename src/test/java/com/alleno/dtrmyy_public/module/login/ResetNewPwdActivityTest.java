/*
 * Tests the set-new-password screen while signed in as 13700137000. A valid, matching pair stores
 * the MD5 of the password on the stub server, and the page then opens MainActivity with show_lock
 * and finishes. Invalid input is refused with toasts. The "from" extra decides whether the skip
 * link appears; skipping goes home and leaves the server's password unset.
 */
package com.alleno.dtrmyy_public.module.login;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResetNewPwdActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // The assertions read user 13700137000 on the server, so that user must be the session's
        // user before each page opens.
        signIn("13700137000");
    }

    /**
     * from becomes the "from" extra; passing null gives a non-register caller, for which tv_skip
     * stays hidden.
     */
    private ResetNewPwdActivity open(String from) {
        return start(ResetNewPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetNewPwdActivity.class).putExtra("from", from));
    }

    private void submit(ResetNewPwdActivity page, String password, String confirm) {
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(password);
        ((EditText) page.findViewById(R.id.edit_pwdconfirm)).setText(confirm);
        click(page.findViewById(R.id.tv_activity_done));
    }

    /**
     * Both a successful submit and a skip must open MainActivity with show_lock set to true and
     * finish the page.
     */
    private void assertOpensHome(ResetNewPwdActivity page) throws Exception {
        Intent home = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("show_lock", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePasswordIsSetOnTheServer() throws Exception {
        ResetNewPwdActivity page = open("register");
        submit(page, "abc123", "abc123");

        waitForToast("密码修改成功");
        assertOpensHome(page);
        assertEquals(Md5Utils.md5("abc123"), server.user("13700137000").get("password").getAsString());
    }

    @Test
    public void checksAndSkip() throws Exception {
        ResetNewPwdActivity page = open(null);
        assertEquals(View.GONE, page.findViewById(R.id.tv_skip).getVisibility());
        // Check order: an empty field, then a password containing a space (find_pwd_error_pwd),
        // then two entries that differ.
        submit(page, "", "abc123");
        waitForToast("输入不能为空");
        submit(page, "abc 12", "abc 12");
        waitForToast(page.getString(R.string.find_pwd_error_pwd));
        submit(page, "abc123", "abc124");
        waitForToast("两次密码不一致");

        ResetNewPwdActivity afterRegister = open("register");
        assertEquals(View.VISIBLE, afterRegister.findViewById(R.id.tv_skip).getVisibility());
        click(afterRegister.findViewById(R.id.tv_skip));
        assertOpensHome(afterRegister);
        // Skipping sends no password, so the server's password field is still JSON null.
        assertTrue(server.user("13700137000").get("password").isJsonNull());
    }
}
