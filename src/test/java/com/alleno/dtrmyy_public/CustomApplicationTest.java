/*
 * Checks that the app's push alias calls send nothing without a session, and that with a signed-in
 * user they send set and unset commands carrying the user's phone number. Commands are read back
 * from the broadcasts the app recorded.
 */
package com.alleno.dtrmyy_public;

import static com.alleno.dtrmyy_public.TestSupport.pushCommands;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Test
    public void pushAliasFollowsTheSignedInUser() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        // No session exists yet, so both calls must send no command at all.
        app.addPushAlias();
        app.removePushAlias();
        assertTrue(pushCommands().isEmpty());

        // The server has to be running and reset before signIn, which calls it and reads its SMS
        // code.
        server();
        signIn("13800138000");
        app.addPushAlias();
        app.removePushAlias();
        // The alias is the signed-in phone number. The order matches the calls, set before unset,
        // and the list holds only these two because nothing was sent before.
        assertEquals(Arrays.asList(MiPushClient.COMMAND_SET_ALIAS + " [13800138000]",
                MiPushClient.COMMAND_UNSET_ALIAS + " [13800138000]"), pushCommands());
        // The push service's answers reach the app's receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
