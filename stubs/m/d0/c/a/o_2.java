/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): PushMessageReceiver. */
package m.d0.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class o_2 extends BroadcastReceiver {

    /**
     * A command result (extra "command") goes to f; a notification that arrived (action MESSAGE_ARRIVED) to b; a
     * pass-through message (extra "pass_through" 1) to e; a notification that was clicked to c.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            j_2 result = new j_2();
            result.a_4 = command;
            result.b = intent.getLongExtra("result_code", -1L);
            result.d = intent.getStringArrayListExtra("command_arguments");
            f(context, result);
            return;
        }
        k_2 message = new k_2();
        message.b = intent.getStringExtra("content");
        message.h = intent.getIntExtra("notify_id", 0);
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            b(context, message);
        } else if (intent.getIntExtra("pass_through", 0) == 1) {
            e(context, message);
        } else {
            c(context, message);
        }
    }

    /** onNotificationMessageArrived. */
    public void b(Context context, k_2 message) {
    }

    /** onNotificationMessageClicked. */
    public void c(Context context, k_2 message) {
    }

    /** onReceivePassThroughMessage. */
    public void e(Context context, k_2 message) {
    }

    /** onReceiveRegisterResult. */
    public void f(Context context, j_2 message) {
    }
}
