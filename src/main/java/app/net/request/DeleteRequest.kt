/*
 * Builds an OkHttp DELETE request whose body depends on the params: JSON of the plain values when
 * no files are attached, otherwise a multipart form.
 */
package app.net.request

import app.net.Http
import app.net.config.ClientConfig
import app.net.model.HttpMethod
import app.net.model.RequestParams
import app.net.request2.BaseRequest
import common.base.util.ext.addHeaders
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DeleteRequest<T>(config: ClientConfig, url: String, clazz: Class<T>) : BaseRequest<T, DeleteRequest<T>>(config, url, clazz) {

	override fun buildBody(): RequestBody {
		val body = if (params.fileParams.isEmpty()) {
			// Serializes the plain value map with the shared Gson, so {id=5} becomes {"id":5}.
			val jsonString = Http.gson().toJson(params.urlParams)
			jsonString.toRequestBody(RequestParams.jsonType)
		} else {
			with(MultipartBody.Builder().setType(MultipartBody.FORM)) {
				params.urlParams.forEach {
					// 参数
					if (it.value != null) {
						addFormDataPart(it.key, it.value.toString());
					}
				}

				params.fileParams.forEach {
					val fileBody = it.value.asRequestBody(RequestParams.binaryType)
					// The file's full path, not just its name, is sent as the part's filename.
					addFormDataPart(it.key, it.value.path, fileBody)
				}

				build()
			}
		}

		return body
	}


	override fun config(): HttpMethod {
		return HttpMethod.DELETE
	}

	override fun buildRequest(body: RequestBody?) : Request {
		return Request.Builder().run {
			addHeaders(headers)

			delete(body)
			url(url)
			tag(lock)

			build()
		}
	}
}
