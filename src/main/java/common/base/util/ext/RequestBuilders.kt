/*
 * addHeader appends rather than replaces, so a name already present gains a second value.
 */
package common.base.util.ext

import app.net.model.QueryString
import okhttp3.Request

/**
 * Adds every entry of the query string as a request header.
 */
fun Request.Builder.addHeaders(headers: QueryString): Request.Builder {
    headers.values.forEach { (name, value) -> addHeader(name, value) }
    return this
}
