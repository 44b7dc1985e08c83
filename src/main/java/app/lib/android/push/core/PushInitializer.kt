/*
 * PushRegistry.init calls each initializer once, in the order given, with the application context.
 */
package app.lib.android.push.core

import android.content.Context

/**
 * A vendor's plug-in: it registers its provider with PushRegistry when the device supports it.
 */
interface PushInitializer {
    fun initialize(context: Context)
}
