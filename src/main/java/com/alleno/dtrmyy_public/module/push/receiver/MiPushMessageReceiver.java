/*
 * Receives Xiaomi push callbacks and records the topic or alias carried by each message in two
 * instance fields. Pass-through messages, notification arrivals and notification clicks all apply
 * the same rule: a non-empty topic wins, and the alias is recorded only when the topic is empty.
 * Command results are ignored, and registration results are written to the log.
 */
package com.alleno.dtrmyy_public.module.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.log.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * Alias from the last message that had an empty topic and a non-empty alias; any other message
     * leaves it unchanged.
     */
    private String alias;
    private String topic;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // TextUtils.isEmpty treats null and "" alike, so a message with topic "news" and alias
        // "u1" sets only topic, one with no topic and alias "u1" sets only alias, and one with
        // neither changes nothing.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger.log("onReceiveRegisterResult is called. " + message.toString());
        message.getCommand();
        message.getCommandArguments();
    }

}
