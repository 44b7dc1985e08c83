/*
 * Routes MiPush SDK callbacks into PushRegistry. Notification arrivals and clicks pass the content
 * together with the notify id, and pass-through messages pass only the content. A successful
 * register result saves the id and then announces it under "XIAOMI", the key XmPushInitializer
 * registers. Both steps run in that order on PushRegistry's background runner.
 */
package io.belvinor.android.push.xiaomi

import android.content.Context
import app.lib.android.push.core.PushRegistry
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XmPushReceiver : PushMessageReceiver() {

    override fun onNotificationMessageArrived(context: Context, miPushMessage: MiPushMessage) {
        val content = miPushMessage.content
        val id = miPushMessage.notifyId
        PushRegistry.onNotificationArrived(context, content, id)
    }

    override fun onNotificationMessageClicked(context: Context, miPushMessage: MiPushMessage) {
        val content = miPushMessage.content
        PushRegistry.handleNotificationClick(context, content, miPushMessage.notifyId, true)
    }

    override fun onReceivePassThroughMessage(context: Context, miPushMessage: MiPushMessage) {
        PushRegistry.onMessageReceived(context, miPushMessage.content)
    }

    override fun onReceiveRegisterResult(context: Context, miPushCommandMessage: MiPushCommandMessage) {
        val cmd = miPushCommandMessage.command
        // The id is the first command argument, or an empty string when the argument list is null
        // or empty, so later steps never receive null.
        val regId = miPushCommandMessage.commandArguments?.firstOrNull().orEmpty()

        // Only a "register" command with result code 0 stores the id. All other commands are
        // ignored.
        if (cmd == "register" && miPushCommandMessage.resultCode == 0L) {
            PushRegistry.runOnBackground {
                PushRegistry.saveRegId("reg_id_xiaomi", regId)
                PushRegistry.notifyRegistered("XIAOMI", regId)
            }
        }
    }
}
