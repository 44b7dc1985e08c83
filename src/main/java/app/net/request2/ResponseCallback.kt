/*
 * Turns an OkHttp callback into one ApiResult and pushes it to an Rx emitter. onResponse reads the
 * whole body and picks success, decoding or error by status code, and decodeResult converts the
 * bytes to the request's responseClass. onFailure wraps the IOException in NetException instead.
 * Either way, the emitter event and then config.onRequestCreated run inside Http.runDelayed with
 * the same result.
 */
package app.net.request2

import app.net.Http
import app.net.error.NetException
import app.net.error.RequestFailure
import app.net.request2.BaseRequest.Companion.errorResult
import app.net.result.ApiResult
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

class ResponseCallback(
    private val emitter: ObservableEmitter<ApiResult<Any?>>,
    private val request: BaseRequest<*, *>) : Callback {
    override fun onFailure(
        call: Call,
        e: IOException) {
        Http.runDelayed {
            val result = ApiResult<Any?>()
            result.call = call
            result.response = null
            // There is no response here, so the result carries only the call and the wrapped
            // IOException.
            result.throwable = NetException(e)

            emitter.onError(RequestFailure(
                result))
            request.config.onRequestCreated?.invoke(result)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read fully into memory here, before any branching; a missing body leaves
        // null.
        var responseContent: ByteArray? = response.body?.bytes()
        // Branches are tried in order, so 404 lands in the server error branch before 400..499 and
        // 204 skips decoding before 200..299; 600 also counts as a server error, while codes such
        // as 302 fall through to network error.
        val result = when (response.code) {
            404, in 500..600 -> {
                errorResult<Any?>(call, response, responseContent,
                    "server error")
            }

            in 400..499 -> {
                errorResult<Any?>(call, response, responseContent,
                    "server exception")
            }

            204 -> successResult(call, response, null)
            in 200..299 -> {
                if (request.config().ignoreResponseBody()) {
                    successResult(call, response, null)
                } else {
                    decodeResult(call, response, responseContent)
                }
            }

            else -> {
                errorResult<Any?>(call, response, responseContent,
                    "network error")
            }
        }

        Http.runDelayed {
            // A null throwable marks success: one onNext then onComplete, otherwise a single
            // onError wrapping the result in RequestFailure.
            if (result.throwable == null) {
                emitter.onNext(result)
                emitter.onComplete()
            } else {
                emitter.onError(
                    RequestFailure(result))
            }
            request.config.onRequestCreated?.invoke(result)
        }
    }

    private fun decodeResult(
        call: Call,
        response: Response,
        responseContent: ByteArray?): ApiResult<Any?> {
        val clazz = request.responseClass
        // Parse exceptions keep the original exception as throwable, without the message and
        // status code that errorResult adds.
        val result: Result<Any?> = runCatching {
            when {
                // Null content and a null returned by Gson both end up as a deserialize error
                // below, not as a success with null data.
                responseContent == null -> null
                clazz == String::class.java -> {
                    String(responseContent)
                }

                clazz == ByteArray::class.java -> {
                    responseContent
                }

                else -> {
                    Http.gson().fromJson(InputStreamReader(
                        ByteArrayInputStream(
                            responseContent)), clazz)
                }
            }
        }
        return result.fold(onSuccess = { t ->
            if (t == null) {
                errorResult<Any?>(call, response, responseContent,
                    "data deserialize error")
            } else {
                successResult(call, response, t)
            }
        }, onFailure = { u ->
            // only exceptions become a failed result, errors propagate
            if (u !is Exception) throw u
            ApiResult<Any?>().apply {
                this.call = call
                this.response = response
                this.throwable = u
            }
        })
    }

    private fun successResult(
        call: Call,
        response: Response,
        data: Any?): ApiResult<Any?> {
        return ApiResult<Any?>().apply {
            this.call = call
            this.response = response
            this.data = data
        }
    }
}
