/*
 * Registers a vivo provider with PushRegistry under the key "VIVO2", but only when PushClient
 * reports that the device supports push; otherwise nothing is registered.
 */
package io.belvinor.android.push.vivo

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushInitializer
import app.lib.android.push.core.PushRegistry
import app.push.vivo.VivoPushProvider
import com.vivo.push.PushClient

@Keep
class VPushInitializer : PushInitializer {

    override fun initialize(context: Context) {
        val client = PushClient.getInstance(context)
        if (client.isSupport) {
            PushRegistry.register("VIVO2", VivoPushProvider(context))
        }
    }
}
