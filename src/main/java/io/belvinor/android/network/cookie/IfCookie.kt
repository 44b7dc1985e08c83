/*
 * Holds a mutable copy of a cookie's attributes and renders them back as a Set-Cookie style
 * string. Expiry is checked only for persistent cookies, so a session cookie always counts as not
 * expired.
 */
package io.belvinor.android.network.cookie

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.internal.UTC

@Keep
class IfCookie {

    companion object

    var name: String? = null
    var value: String? = null
    var expiresAt: Long = 0L
    var domain: String? = null
    var path: String? = null
    var secure: Boolean = false
    var httpOnly: Boolean = false
    var hostOnly: Boolean = false
    var persistent: Boolean = false

    fun hasValue(): Boolean {
        return value.isNullOrEmpty().not()
    }

    val isNotExpired: Boolean
        get() = persistent.not() || expiresAt > System.currentTimeMillis()

    override fun toString(): String {
        return buildString {
            // Name and value come first.
            append(name)
            append('=')
            append(value)

            if (persistent) {

                // A value of Long.MIN_VALUE in expiresAt marks a cookie for deletion, so max-age=0
                // is written in place of a date.
                if (expiresAt == Long.MIN_VALUE) {
                    // max-age: 0
                    // Indicates that the cookie should be deleted.
                    append("; max-age=0")
                } else {
                    // A new formatter is built on each call, with lenient parsing off and the UTC
                    // zone; for example, expiresAt 0 prints "Thu, 01 Jan 1970 00:00:00 GMT".
                    append("; expires=").append(
                        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
                            isLenient = false
                            timeZone = UTC
                        }.format(Date(expiresAt))
                    )
                }
            }

            // If hostOnly, we don't need to include the domain name.
            if (hostOnly.not()) {
                append("; domain=").append(domain)
            }

            // Attributes follow a fixed order: expiry, then domain, then path, then the secure and
            // httponly flags.
            append("; path=").append(path)

            if (secure) {
                append("; secure")
            }

            if (httpOnly) {
                append("; httponly")
            }

        }
    }
}
