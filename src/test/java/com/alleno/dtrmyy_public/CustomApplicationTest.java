package com.alleno.dtrmyy_public;

import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    /**
     * The push commands the app has sent, as "command [arguments]".
     */
    private static List<String> pushCommands(CustomApplication app) {
        List<String> commands = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PushMessageReceiver.KIND_COMMAND.equals(intent.getStringExtra(PushMessageReceiver.KIND))) {
                MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(PushMessageReceiver.MESSAGE);
                commands.add(message.getCommand() + " " + message.getCommandArguments());
            }
        }
        return commands;
    }

    @Test
    public void pushAliasFollowsTheSignedInUser() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        app.addPushAlias();
        app.removePushAlias();
        assertTrue(pushCommands(app).isEmpty());

        server();
        signIn("13800138000");
        app.addPushAlias();
        app.removePushAlias();
        assertEquals(Arrays.asList(MiPushClient.COMMAND_SET_ALIAS + " [13800138000]",
                MiPushClient.COMMAND_UNSET_ALIAS + " [13800138000]"), pushCommands(app));
        // The push service's answers reach the app's receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
