/*
 * Holds request parameters, plain values and files, along with shared media types for text, JSON
 * and raw bytes.
 */
package app.net.model

import okhttp3.MediaType.Companion.toMediaType
import java.io.File

class RequestParams {
	val urlParams = mutableMapOf<String, Any?>()
	val fileParams = mutableMapOf<String, File>()

	companion object {
		val textType = "text/plain;charset=utf-8".toMediaType()

		val jsonType = "application/json;charset=utf-8".toMediaType()
		val binaryType = "application/octet-stream".toMediaType()
	}

    /**
     * Prints plain values first, then files by name, joined with &; {a=1} plus file f.txt under k
     * gives a=1&k=f.txt.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        for ((k, v) in urlParams) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }

            sb.append(k + "=" + v)
        }

        for ((k, v) in fileParams) {
            if (sb.isNotEmpty()) {
                sb.append("&")
            }

            sb.append(k + "=" + v.name)
        }

        return sb.toString()
    }
}
