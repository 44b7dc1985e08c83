/*
 * Starts the HeyTap push SDK, with its debug flag set from the app's debug state, and checks
 * whether the device supports push. Only on supported devices does it create two notification
 * channels and register an OPPO provider with the shared PushRegistry; otherwise nothing is
 * registered.
 */
package io.belvinor.android.push.oppo

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushInitializer
import app.lib.android.push.core.PushRegistry
import app.push.oppo.OppoPushProvider
import com.heytap.msp.push.HeytapPushManager
import app.util.ContextUtils

@Keep
class OPushInitializer : PushInitializer {

    override fun initialize(context: Context) {
        HeytapPushManager.init(context, ContextUtils.isDebugMode(context))
        if (HeytapPushManager.isSupportPush(context)) {
            ContextUtils.createNotificationChannel(context, "oppo_notification", "消息提醒", null)
            ContextUtils.createNotificationChannel(context, "oppo_news", "公告", null)

            PushRegistry.register("OPPO", OppoPushProvider(context))
        }
    }
}
