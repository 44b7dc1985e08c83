/*
 * Debug logging goes through Timber. log swaps an empty message through the shared checker, and
 * withTag sets a Timber tag for the next call.
 */
package app.log

import timber.log.Timber

object AppLog {
    class MessageChecker {
        fun ensureNotEmpty(msg: String): String {
            return if (msg.isEmpty()) emptyMsg else msg
        }
    }

    private val emptyMsg = "empty msg"

    val checker = MessageChecker()

    /**
     * The args are handed to Timber as format arguments for the message.
     */
    fun log(message: String, vararg args: Any?) {
        // An empty message is swapped for a fixed placeholder, so the call below never receives an
        // empty string.
        val msg = checker.ensureNotEmpty(message)

        Timber.d(msg, *args)
    }

    /**
     * A null tag leaves every tree unchanged; either way the shared checker is returned.
     */
    @JvmStatic
    fun withTag(tag: String?): MessageChecker {
        // Timber keeps such a tag only for the next log call on this thread, so the log call must
        // follow directly.
        if (null != tag) {
            // set the explicit tag on every planted tree
            Timber.tag(tag)
        }
        return checker
    }
}
