package app.log

import timber.log.Timber

/**
 * Abstract and open so that trees such as CallbackLogTree can extend it.
 */
abstract class LogTreeBase : Timber.Tree() {
}
