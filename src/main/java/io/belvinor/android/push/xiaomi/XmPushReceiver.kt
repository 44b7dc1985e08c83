package io.belvinor.android.push.xiaomi

import android.content.Context
import app.lib.android.push.core.PushRegistry
import m.d0.c.a.j_2
import m.d0.c.a.k_2
import m.d0.c.a.o_2

class XmPushReceiver : o_2() {

    override fun b(context: Context, miPushMessage: k_2) {
        "onNotificationMessageArrived $miPushMessage"
        // content and id are handed on unchanged. Clicks below pass the same two fields.
        val content = miPushMessage.b
        val id = miPushMessage.h
        PushRegistry.onNotificationArrived(context, content, id)
    }

    override fun c(context: Context, miPushMessage: k_2) {
        "onNotificationMessageClicked $miPushMessage"
        val content = miPushMessage.b
        PushRegistry.handleNotificationClick(context, content, miPushMessage.h, true)
    }

    override fun e(context: Context, miPushMessage: k_2) {
        "onReceivePassThroughMessage $miPushMessage"
        PushRegistry.onMessageReceived(context, miPushMessage.b)
    }

    override fun f(context: Context, miPushCommandMessage: j_2) {
        val cmd = miPushCommandMessage.a_4
        // A null or empty list gives an empty reg id instead of throwing.
        val regId = miPushCommandMessage.d?.firstOrNull().orEmpty()

        // Only a "register" command with b equal to 0 stores the id. All other commands are
        // ignored.
        if (cmd == "register" && miPushCommandMessage.b == 0L) {
            "xiaomi push reg id: $regId"
            // "XIAOMI" matches the key XmPushInitializer registers under.
            PushRegistry.runOnBackground {
                PushRegistry.saveRegId("reg_id_xiaomi", regId)
                PushRegistry.notifyRegistered("XIAOMI", regId)
            }
        }
    }
}
