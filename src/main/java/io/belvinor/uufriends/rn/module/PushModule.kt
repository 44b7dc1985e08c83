/*
 * The React Native face of push. JavaScript calls getRegId, native startup calls start, and both
 * meet in PushRegistry, whose regId, vendor, pending promises and initialized flag they read or
 * write.
 */
package io.belvinor.uufriends.rn.module

import android.content.Context
import app.lib.android.push.core.PushRegistry as PushCore
import app.rn.bridge.handlers.PushRegistry
import app.rn.bridge.handlers.PushTokenHandler
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import device.rom.ProcessNameHolder
import io.belvinor.android.push.oppo.OPushInitializer
import io.belvinor.android.push.vivo.VPushInitializer
import io.belvinor.android.push.xiaomi.XmPushInitializer
import io.belvinor.uufriends.rn.BaseReactModule

class PushModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    override fun getName() = "Push"

    /**
     * Resolves {vendor, regId} at once when push has registered; otherwise the promise waits in
     * PushRegistry.pendingPromises until PushTokenHandler.onRegistered gets the id.
     */
    @ReactMethod
    fun getRegId(promise: Promise) {
        // An empty regId counts as unregistered, so the promise is parked instead of resolved with
        // an empty id; this method never rejects.
        if (PushRegistry.regId.isEmpty()) {
            PushRegistry.pendingPromises.add(promise)
            return
        }
        val map = Arguments.createMap()
        map.putString("vendor", PushRegistry.vendor)
        map.putString("regId", PushRegistry.regId)
        promise.resolve(map)
    }

    companion object {
        /**
         * Starts push in the main process (AppInitializer, after consent) with PushTokenHandler as the callback:
         * OPPO or vivo where the device supports them, else Xiaomi.
         */
        fun start(context: Context) {
            // A process whose name differs from the package name is not the main one and returns
            // without touching PushRegistry.
            if (ProcessNameHolder.processNameLazy != context.packageName) return
            PushCore.init(context, PushTokenHandler(), OPushInitializer(), VPushInitializer(), XmPushInitializer())
            // Set only after init returns, so an exception in init leaves initialized false.
            PushRegistry.initialized = true
        }
    }
}
