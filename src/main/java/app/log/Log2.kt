package app.log

object Log2 {
    class MessageChecker {
        fun ensureNotEmpty(msg: String): String {
            return if (msg.isEmpty()) emptyMsg else msg
        }
    }

    private val emptyMsg = "empty msg"

    val checker = MessageChecker()

    fun log(message: String, vararg args: Any?) {
        // An empty message is swapped for a fixed placeholder, so the call below never receives an
        // empty string.
        val msg = checker.ensureNotEmpty(message)

        w.a.a.d.a(msg, *args)
    }

    /**
     * A null tag leaves every tree unchanged; either way the shared checker is returned.
     */
    fun withTag(tag: String?): MessageChecker {
        if (null != tag) {
            // set the explicit tag on every planted tree
            for (tree in w.a.a.c) {
                tree.a_4.set(tag)
            }
        }
        return checker
    }
}
