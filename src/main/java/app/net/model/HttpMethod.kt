/*
 * Lists the supported HTTP verbs; toString gives the verb, and only POST, PUT and DELETE carry
 * bodies.
 */
package app.net.model

enum class HttpMethod(private val value: String) {
	HEAD("HEAD"),
	GET("GET"),
	POST("POST"),
	PUT("PUT"),
	DELETE("DELETE");

	override fun toString(): String {
		return value
	}

	fun hasRequestBody(): Boolean {
		return when(this) {
			POST, PUT, DELETE -> true
			HEAD, GET -> false
		}
	}

	fun ignoreResponseBody(): Boolean {
		return this == HEAD
	}

}
