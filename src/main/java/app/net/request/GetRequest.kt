/*
 * Builds an OkHttp GET request with no body; the plain params go into the URL query instead.
 */
package app.net.request

import android.net.Uri
import app.net.config.ClientConfig
import app.net.model.HttpMethod
import app.net.request2.BaseRequest
import common.base.util.ext.addHeaders
import okhttp3.Request
import okhttp3.RequestBody

class GetRequest<T>(config: ClientConfig, url : String, clazz: Class<T>) : BaseRequest<T, GetRequest<T>>(config, url, clazz) {
	override fun buildBody(): RequestBody? {
		return null
	}

	override fun config(): HttpMethod {
		return HttpMethod.GET
	}

	override fun buildRequest(body: RequestBody?) : Request {
		// method=get 时自动把 url 参数追加到请求地址
		url = with(Uri.parse(url).buildUpon()) {
			params.urlParams.filter{
				it.value != null
			}.forEach{
				appendQueryParameter(it.key, it.value.toString())
			}

			build().toString()
		}


		return Request.Builder().run {
			addHeaders(headers)

			get()
			url(url)
			// The receiver is qualified because inside run, this refers to the Request.Builder.
			tag(this@GetRequest.lock)

			build()
		}
	}

}
