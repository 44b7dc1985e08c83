package io.app.common.system.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's identifiers: oaid, aaid and vaid as the OAID lookup hands them over (null until then), androidId
 * from Settings.Secure once [init] ran.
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
    }

    companion object {
        @JvmStatic
        val instance = DeviceIds()
    }
}
