package app.log

import timber.log.Timber

/**
 * Logs at info level through the planted trees.
 */
fun logI(message: String) {
    Timber.i(Log2.checker.ensureNotEmpty(message))
}

/**
 * Logs through Log2, tagged with label() when the caller is Labeled.
 */
fun Any.log(message: String) {
    Log2.withTag((this as? Labeled)?.label())
    Log2.log(message)
}
