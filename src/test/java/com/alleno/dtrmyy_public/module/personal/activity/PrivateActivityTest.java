/*
 * Checks that the privacy screen toggles hiding of the phone number. The switch starts unchecked
 * for the stub user, and a tap on the row flips it once the change is saved. The new is_hide value
 * must land both on the server and in the session's stored user. A second screen instance then
 * opens checked, and a second tap sets the value back to 0.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {

    @Test
    public void aTapHidesThePhoneNumberAndTheNextVisitShowsIt() throws Exception {
        StubServer server = server();
        signIn("13800138000");
        PrivateActivity privacy = start(PrivateActivity.class, new Intent());
        SwitchCompat phoneSwitch = privacy.findViewById(R.id.sc_phone);
        assertFalse(phoneSwitch.isChecked());

        // The tap goes to the row rather than the switch, and the switch only turns on later,
        // hence the wait.
        click(privacy.findViewById(R.id.ll_private));
        waitFor(phoneSwitch::isChecked);
        waitForToast("设置成功");
        assertEquals(1, server.user("13800138000").get("is_hide").getAsInt());
        // The session copy must match the server so both agree before the second visit.
        assertEquals(1, SessionManager.getUser(User.class).getIs_hide());

        // A new instance is started to show the saved state is read back when the screen opens,
        // not kept in the first screen's view.
        PrivateActivity again = start(PrivateActivity.class, new Intent());
        SwitchCompat againSwitch = again.findViewById(R.id.sc_phone);
        assertTrue(againSwitch.isChecked());
        click(again.findViewById(R.id.ll_private));
        waitFor(() -> !againSwitch.isChecked());
        assertEquals(0, server.user("13800138000").get("is_hide").getAsInt());
        assertEquals(0, SessionManager.getUser(User.class).getIs_hide());
    }
}
