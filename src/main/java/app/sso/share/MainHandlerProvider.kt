/*
 * Single-value enum whose invoke builds a new main-looper Handler on each call.
 */
package app.sso.share

import android.os.Handler
import android.os.Looper

enum class MainHandlerProvider : Function0<Handler> {
    instance;

    override fun invoke() = Handler(Looper.getMainLooper())
}
