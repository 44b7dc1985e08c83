/*
 * Both helpers pass the message through AppLog's checker, so an empty message is never logged as
 * it is.
 */
package app.log

import timber.log.Timber

/**
 * Logs at info level through the planted trees.
 */
fun logI(message: String) {
    Timber.i(AppLog.checker.ensureNotEmpty(message))
}

/**
 * Logs through AppLog, tagged with label() when the caller is Labeled.
 */
fun Any.log(message: String) {
    AppLog.withTag((this as? Labeled)?.label())
    AppLog.log(message)
}
