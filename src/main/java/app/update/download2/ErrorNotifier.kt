/*
 * Reads the holder when invoked, so if the listener was cleared first, the error goes nowhere.
 */
package app.update.download2

import app.update.error.DownloadException

/**
 * Run on the main thread when the download failed.
 */
class ErrorNotifier(private val exception: DownloadException) : () -> Unit {
    override fun invoke() {
        UpdateListenerHolder.listener?.onError(exception)
    }
}
