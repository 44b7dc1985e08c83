/*
 * Forwards the content of each data message delivered through the HeyTap SDK callback service to
 * PushRegistry for the app's shared message handling.
 */
package io.belvinor.android.push.oppo

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushRegistry
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

@Keep
class OPushService : DataMessageCallbackService() {

    override fun processMessage(context: Context, message: DataMessage) {
        PushRegistry.onMessageReceived(context, message.content)
    }
}
