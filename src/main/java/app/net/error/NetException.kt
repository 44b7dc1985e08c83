/*
 * Base IOException for network errors, built from either a message or a cause.
 */
package app.net.error

import java.io.IOException

open class NetException : IOException {
	constructor(message: String) : super(message)

	constructor(src: Throwable) : super(src)
}
