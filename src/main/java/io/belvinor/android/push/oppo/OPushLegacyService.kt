/*
 * Receives data messages through the HeyTap SDK's compatibility callback service and passes each
 * message's content string to PushRegistry, which is the same handling OPushService applies.
 */
package io.belvinor.android.push.oppo

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushRegistry
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

// For Legacy system
@Keep
class OPushLegacyService : CompatibleDataMessageCallbackService() {

    override fun processMessage(context: Context, message: DataMessage) {
        PushRegistry.onMessageReceived(context, message.content)
    }
}
