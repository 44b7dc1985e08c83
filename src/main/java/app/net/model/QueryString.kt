/*
 * Keeps pairs in insertion order; {a=1,b=2} prints as a=1&b=2, without encoding.
 */
package app.net.model

class QueryString {
	val values = mutableMapOf<String, String>()

    override fun toString(): String {
        val sb = StringBuilder()
        for ((k, v) in values) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }

            sb.append(k + "=" + v)
        }

        return sb.toString()
    }
}
