/*
 * Implements Glide's ConnectivityMonitor by listening for connectivity-change broadcasts and
 * calling the listener only when the connected state flips. onStart takes a snapshot of the
 * current state and then registers the receiver. Each broadcast re-reads the state and compares it
 * with that snapshot. onStop and onDestroy unregister the receiver. The registered flag makes
 * repeated starts or stops do nothing.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.bumptech.glide.manager.ConnectivityMonitor
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NetworkChangeMonitor(private val context: Context, private val listener: ConnectivityMonitor.ConnectivityListener) : ConnectivityMonitor {
    private var registered = false
    private var connected = false

    /**
     * If reading the active network throws, the device is treated as connected, so a failing query
     * never reports the network as lost.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val networkInfo = try {
            connectivityManager.activeNetworkInfo
        } catch (e: Throwable) {
            return true
        }
        return networkInfo != null && networkInfo.isConnected
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast is handed to PushAutoTrackHelper before the connectivity check runs.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val previous = connected
            connected = isNetworkConnected(context)
            // Repeated broadcasts that report an unchanged state produce no callback; for example,
            // connected true followed by connected true stays silent.
            if (previous != connected) {
                listener.onConnectivityChanged(connected)
            }
        }
    }

    override fun onStart() {
        if (!registered) {
            // The snapshot is taken before registering, so the first broadcast is compared against
            // the real current state rather than the default false.
            connected = isNetworkConnected(context)
            try {
                context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            registered = true
        }
    }

    override fun onStop() {
        if (registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun onDestroy() {
        if (registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }
}
