/*
 * Holds one call's outcome: data on success, throwable on failure.
 */
package app.net.result

import okhttp3.Call
import okhttp3.Response

class ApiResult<T> {
    var call: Call? = null
    var throwable: Throwable? = null
    var response: Response? = null
    var data: T? = null
}
