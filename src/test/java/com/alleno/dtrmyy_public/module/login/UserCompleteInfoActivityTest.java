/*
 * Tests the real-name completion screen for signed-in user 13700137000, opened through
 * Page.navigateTo with the "login/complete_info" route. Commit checks the name first, then the ID
 * card. A valid commit saves both fields on the stub server and in the session user, opens
 * MainActivity and finishes the page. Ignore goes home as well. Back shows a warning dialog:
 * cancel keeps the page and the session, while confirm logs out and finishes.
 */
package com.alleno.dtrmyy_public.module.login;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static com.alleno.dtrmyy_public.module.mdt.Page.navigateTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCompleteInfoActivityTest {
    /**
     * ID card value the page accepts; the test expects it stored unchanged on the server and in
     * the session.
     */
    private static final String ID_CARD = "11010519491231002X";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        signIn("13700137000");
    }

    private static void assertOpensHome() throws Exception {
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameAndIdCardAreSaved() throws Exception {
        UserCompleteInfoActivity page = navigateTo(UserCompleteInfoActivity.class, "login/complete_info");
        click(page.findViewById(R.id.tv_commit));
        // With nothing filled in, the name is reported first; the ID card is only checked once a
        // name is present.
        waitForToast("请输入真实姓名");
        ((EditText) page.findViewById(R.id.edit_real_name)).setText("赵六");
        click(page.findViewById(R.id.tv_commit));
        waitForToast("请输入正确的身份证号码");
        ((EditText) page.findViewById(R.id.edit_id_card)).setText(ID_CARD);
        click(page.findViewById(R.id.tv_commit));

        assertOpensHome();
        assertTrue(page.isFinishing());
        JsonObject onServer = server.user("13700137000");
        assertEquals("赵六", onServer.get("name").getAsString());
        assertEquals(ID_CARD, onServer.get("id_card").getAsString());
        User kept = SessionManager.getUser(User.class);
        assertEquals("赵六", kept.getName());
        assertEquals(ID_CARD, kept.getId_card());
        // After the save, the kept user's gender is expected to read 0.
        assertEquals(0, kept.getGender());
    }

    @Test
    public void ignoreOrLeaveByLoggingOut() throws Exception {
        UserCompleteInfoActivity page = navigateTo(UserCompleteInfoActivity.class, "login/complete_info");
        click(page.findViewById(R.id.tv_ignore));
        assertOpensHome();
        assertTrue(page.isFinishing());

        UserCompleteInfoActivity again = navigateTo(UserCompleteInfoActivity.class, "login/complete_info");
        // Back does not leave directly; it raises a "温馨提示" dialog that uses the
        // tips_complete_real_name text.
        again.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(again.getString(R.string.tips_complete_real_name),
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Cancel only closes the dialog: the page stays open and the session stays logged in.
        click(dialog.findViewById(R.id.dialog_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(again.isFinishing());
        assertTrue(SessionManager.isLoggedIn());

        // A second back press followed by confirm logs out and finishes the page.
        again.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(again.isFinishing());
    }
}
