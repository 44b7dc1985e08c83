/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): PushMessageReceiver. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * A command result (extra "command") goes to onReceiveRegisterResult; a notification that arrived (action
     * MESSAGE_ARRIVED) to onNotificationMessageArrived; a pass-through message (extra "pass_through" 1) to
     * onReceivePassThroughMessage; a notification that was clicked to onNotificationMessageClicked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            MiPushCommandMessage result = new MiPushCommandMessage();
            result.command = command;
            result.resultCode = intent.getLongExtra("result_code", -1L);
            result.commandArguments = intent.getStringArrayListExtra("command_arguments");
            // In this stub every command goes to onReceiveRegisterResult, not only register; the
            // SDK's receiver hands all command results to onCommandResult and only register
            // results to onReceiveRegisterResult.
            onReceiveRegisterResult(context, result);
            return;
        }
        MiPushMessage message = new MiPushMessage();
        message.content = intent.getStringExtra("content");
        message.notifyId = intent.getIntExtra("notify_id", 0);
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (intent.getIntExtra("pass_through", 0) == 1) {
            onReceivePassThroughMessage(context, message);
        } else {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
