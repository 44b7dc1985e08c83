package io.belvinor.android.sdk.glide.request

import android.content.Context
import app.network.NetworkChangeMonitor
import m.g.a.r.c
import m.g.a.r.d

/**
 * Stateless singleton. Every call returns a new NetworkChangeMonitor.
 */
object ImageCacheFactory : d {
    override fun a(
        context: Context,
        changeListener: c.a
    ): c {
        return NetworkChangeMonitor(context, changeListener)
    }
}
