/*
 * Providers keep the context they are built with; PushRegistry starts only the first registered
 * provider and then reads its registration id.
 */
package app.lib.android.push.core

import android.content.Context

/**
 * One vendor's push service, registered with PushRegistry under the vendor's name.
 */
abstract class BasePushProvider(protected val context: Context) {

    /**
     * The registration id, or an empty string before registration.
     */
    abstract fun getRegId(): String

    open fun clearNotification(id: Int) {
    }

    abstract fun start()

    abstract fun stop()
}
