package app.log

import w.a.a.b_2

/**
 * Open so that trees such as CallbackLogTree can extend it.
 */
open class LogTreeBase : b_2() {
}
