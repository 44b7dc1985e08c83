/*
 * Holds a notification extra's display style, defaulting to PushMessage.STYLE_TEXT.
 */
package io.belvinor.android.push.notification

import androidx.annotation.Keep

@Keep
class Extra {
    // text, image
    var style: String = PushMessage.STYLE_TEXT
}
