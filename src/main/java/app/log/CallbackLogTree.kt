/*
 * Forwards each Timber log call, unchanged, to an optional callback; a null callback drops it.
 */
package app.log

class CallbackLogTree(val callback: ((priority: Int, tag: String?, message: String, t: Throwable?) -> Unit)?) : LogTreeBase() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        callback?.invoke(priority, tag, message, t)
    }
}
