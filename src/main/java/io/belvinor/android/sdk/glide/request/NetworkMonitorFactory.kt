/*
 * Swaps Glide's own connectivity monitor for NetworkChangeMonitor, which gets Glide's listener, so
 * failed loads can restart when the network returns.
 */
package io.belvinor.android.sdk.glide.request

import android.content.Context
import app.network.NetworkChangeMonitor
import com.bumptech.glide.manager.ConnectivityMonitor
import com.bumptech.glide.manager.ConnectivityMonitorFactory

/**
 * Stateless singleton. Every call returns a new NetworkChangeMonitor.
 */
object NetworkMonitorFactory : ConnectivityMonitorFactory {
    override fun build(
        context: Context,
        changeListener: ConnectivityMonitor.ConnectivityListener
    ): ConnectivityMonitor {
        return NetworkChangeMonitor(context, changeListener)
    }
}
