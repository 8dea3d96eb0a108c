/*
 * Confirms that the manifest registers MiPushMessageReceiver as the only receiver of the push
 * SDK's message action for this package. It also checks that starting the app leads to a
 * successful registration callback logged under the tag TxLogger. Finally, broadcasts of every
 * message kind are sent to the receiver; that part asserts nothing beyond their being handled
 * without an exception while the main looper runs.
 */
package com.alleno.dtrmyy_public.module.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    @Test
    public void receivesTheRegistrationAndPushedMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own receivers, so the count of one excludes
        // others listening for the same action.
        Intent delivery = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(delivery);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof MiPushMessageReceiver);

        // The app registers with the push service as it starts.
        shadowOf(Looper.getMainLooper()).idle();
        boolean registered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TxLogger")) {
            // The OR keeps the flag set once any log line matches, so the registration line may
            // appear anywhere in the log.
            registered |= item.msg.startsWith("onReceiveRegisterResult is called. command={register}, resultCode={0}");
        }
        assertTrue(registered);

        // A pushed message, to a topic or to the alias, reaches the receiver by each callback.
        String[] kinds = {PushMessageReceiver.KIND_PASS_THROUGH, PushMessageReceiver.KIND_ARRIVED, PushMessageReceiver.KIND_CLICKED};
        for (String kind : kinds) {
            app.sendBroadcast(new Intent(delivery).putExtra(PushMessageReceiver.KIND, kind)
                    .putExtra(PushMessageReceiver.MESSAGE, new MiPushMessage("门诊提醒", "notice", null)));
            app.sendBroadcast(new Intent(delivery).putExtra(PushMessageReceiver.KIND, kind)
                    .putExtra(PushMessageReceiver.MESSAGE, new MiPushMessage("检查结果", null, "13800138000")));
        }
        // Broadcasts are delivered on the main looper, so idling runs onReceive for all six
        // messages, and any exception thrown there fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
