/*
 * Registers a Xiaomi provider with PushRegistry unconditionally, whereas the OPPO and vivo
 * initializers first check device push support.
 */
package io.belvinor.android.push.xiaomi

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushInitializer
import app.lib.android.push.core.PushRegistry
import app.push.xiaomi.XiaomiPushProvider

@Keep
class XmPushInitializer : PushInitializer {

    override fun initialize(context: Context) {
        PushRegistry.register("XIAOMI", XiaomiPushProvider(context))
    }
}
