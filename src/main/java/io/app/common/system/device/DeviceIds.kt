/*
 * One shared instance, reached as instance, from Java too through JvmStatic; every field is
 * volatile, so a value written on one thread is seen at once on others.
 */
package io.app.common.system.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.oaid.callback.OaidCallback
import app.oaid.impl.OaidManager

/**
 * The device's identifiers: oaid as the OAID lookup hands it over through OaidManager's listeners (null until then;
 * aaid and vaid have no source here), androidId from Settings.Secure once [init] ran.
 */
class DeviceIds private constructor() {
    @Volatile
    var oaid: String? = null

    @Volatile
    var aaid: String? = null

    @Volatile
    var vaid: String? = null

    @Volatile
    var androidId: String? = null
        private set

    @SuppressLint("HardwareIds")
    fun init(context: Context) {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Each init call adds one more listener to OaidManager's list, which then holds this
        // instance.
        OaidManager.getInstance().callbacks.add(OaidCallback { oaid = it })
    }

    companion object {
        @JvmStatic
        val instance = DeviceIds()
    }
}
