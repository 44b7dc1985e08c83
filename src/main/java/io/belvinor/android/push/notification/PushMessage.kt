/*
 * Adds an optional Extra to the core push message and defines the style values that Extra holds.
 */
package io.belvinor.android.push.notification

import androidx.annotation.Keep
import io.belvinor.android.push.core.domain.BasePushMessage

@Keep
class PushMessage : BasePushMessage() {

    companion object {
        const val STYLE_TEXT = "text"
        const val STYLE_IMAGE = "image"
    }

    var extra: Extra? = null
}
