/*
 * Push provider over vivo's PushClient. start() checks the manifest on the first start,
 * initializes the client, turns push on and marks the provider registered. A VivoPushException is
 * logged and leaves the flag false. stop() turns push off only when registered. getRegId prefers
 * the live ID, caches it under "reg_id_vivo" and otherwise falls back to the stored value.
 */
package app.push.vivo

import android.content.Context
import android.util.Log
import app.lib.android.push.core.BasePushProvider
import app.lib.android.push.core.PushRegistry
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException

class VivoPushProvider(context: Context) : BasePushProvider(context) {

    private var registered = false

    override fun getRegId(): String {
        val regId = PushClient.getInstance(context).regId.orEmpty()
        return if (regId.isEmpty()) {
            PushRegistry.loadRegId("reg_id_vivo")
        } else {
            PushRegistry.saveRegId("reg_id_vivo", regId)
            regId
        }
    }

    override fun start() {
        try {
            val pushClient = PushClient.getInstance(context)
            // The manifest check runs only while not registered; because stop() resets the flag, a
            // start after a stop checks again.
            if (!registered) {
                pushClient.checkManifest()
            }
            pushClient.initialize()
            pushClient.turnOnPush { state -> logTurnState(on = true, state = state) }
            // Reached only when none of the calls above threw.
            registered = true
        } catch (e: VivoPushException) {
            Log.e("ifpush", "", e)
        }
    }

    override fun stop() {
        if (!registered) {
            return
        }
        PushClient.getInstance(context).turnOffPush { state -> logTurnState(on = false, state = state) }
        registered = false
    }

    /**
     * Only non-zero states are logged, as errors; state 0 produces no output.
     */
    private fun logTurnState(on: Boolean, state: Int) {
        val msg = "vivo push turn ${if (on) "on" else "off"}, new state: $state"
        // 非 0 状态按错误记录
        if (state != 0) {
            Log.e("ifpush", msg, null)
        }
    }
}
