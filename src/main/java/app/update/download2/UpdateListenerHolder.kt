/*
 * @JvmField lets Java code read and clear listener as a plain static field.
 */
package app.update.download2

import app.update.listener.DownloadEmitter

/**
 * The download that DownloadService reports to; null when none is waiting.
 */
object UpdateListenerHolder {

    @JvmField
    var listener: DownloadEmitter? = null
}
