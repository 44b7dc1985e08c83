/*
 * Builds a new map on each call. The OS version, manufacturer and model are read from Build, and
 * the app version from BuildConfig, at the moment of the call.
 */
package app.core.track.props

import android.os.Build
import io.belvinor.uufriends.BuildConfig

/**
 * The device and app properties that go with every analytics event (the provider adds the '$' to each key).
 */
object PresetProperties {
    @JvmStatic
    fun get(): Map<String, Any?> = mapOf(
        "os" to "Android",
        "os_version" to Build.VERSION.RELEASE,
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "app_version" to BuildConfig.VERSION_NAME
    )
}
