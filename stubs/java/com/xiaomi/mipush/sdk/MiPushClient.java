package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for Xiaomi push's client (MiPush SDK, not served). There is no push service here: each
 * call is answered at once, with its result delivered to the app's PushMessageReceiver as the
 * service would.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    public static void registerPush(Context context, String appId, String appKey) {
        // appId and appKey are ignored, and each call makes a new random id, whereas the real
        // client gets its id from Xiaomi's push service.
        String regId = UUID.randomUUID().toString();
        deliver(context, PushMessageReceiver.KIND_REGISTER, new MiPushCommandMessage(COMMAND_REGISTER, Arrays.asList(regId), 0));
    }

    public static void setAlias(Context context, String alias, String category) {
        // category is ignored, and the result always reports success with code 0.
        deliver(context, PushMessageReceiver.KIND_COMMAND, new MiPushCommandMessage(COMMAND_SET_ALIAS, Arrays.asList(alias), 0));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        deliver(context, PushMessageReceiver.KIND_COMMAND, new MiPushCommandMessage(COMMAND_UNSET_ALIAS, Arrays.asList(alias), 0));
    }

    private static void deliver(Context context, String kind, MiPushCommandMessage message) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KIND, kind)
                .putExtra(PushMessageReceiver.MESSAGE, message));
    }
}
