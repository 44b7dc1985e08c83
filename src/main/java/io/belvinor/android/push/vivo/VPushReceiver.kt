/*
 * Takes the vivo registration id and, on PushRegistry's background runner, stores it under
 * "reg_id_vivo" before announcing it under "VIVO2", the key VPushInitializer registers.
 */
package io.belvinor.android.push.vivo

import android.content.Context
import androidx.annotation.Keep
import app.lib.android.push.core.PushRegistry
import com.vivo.push.sdk.OpenClientPushMessageReceiver

@Keep
class VPushReceiver : OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(context: Context, regId: String) {
        PushRegistry.runOnBackground {
            PushRegistry.saveRegId("reg_id_vivo", regId)
            PushRegistry.notifyRegistered("VIVO2", regId)
        }
    }
}
