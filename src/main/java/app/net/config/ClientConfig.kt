/*
 * Carries what each request is built from: the base URL, the OkHttp client, default headers and
 * params, and two optional callbacks. Every lateinit field must be set before it is read.
 */
package app.net.config

import app.net.model.QueryString
import app.net.model.RequestParams
import app.net.result.ApiResult
import okhttp3.OkHttpClient

class ClientConfig() {
	constructor(url: String, params: RequestParams, headers: QueryString, okBuilder: OkHttpClient) : this() {
		this.url = url
		this.params = params
		this.headers = headers
		this.client = okBuilder
	}

	var onRequestCreated: ((result: ApiResult<*>) -> Unit)? = null

	var onBuilt: ((headers: QueryString, params: RequestParams) -> Unit)? = null

	lateinit var url: String
	lateinit var client : OkHttpClient

	lateinit var headers: QueryString
	lateinit var params: RequestParams

}
