/*
 * Open for subclasses; a field the JSON omits keeps its initial value under Gson, so channelId
 * falls back to "default" and the rest to null.
 */
package io.belvinor.android.push.core.domain

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep

/**
 * The push payload (JSON, read with Gson): what the notification shows, its channel and the link a tap opens.
 */
@Keep
open class BasePushMessage {
    var title: String? = null
    var body: String? = null
    var channelId: String = "default"
    var channelName: String? = null
    var image: String? = null
    var link: String? = null
    /**
     * The name of a raw resource of the app; none for a silent notification.
     */
    var sound: String? = null

    fun soundUri(context: Context): Uri? =
        sound?.takeIf { it.isNotEmpty() }?.let { Uri.parse("android.resource://${context.packageName}/raw/$it") }
}
