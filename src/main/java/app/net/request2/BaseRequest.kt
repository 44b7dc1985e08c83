/*
 * Builds an OkHttp call from shared config plus per-request params and exposes it as an
 * Observable. The constructor merges config headers and params, runs the onBuilt hook and resolves
 * the url. Subclasses supply the method, body and Request through RequestSpec. dataObs creates the
 * call only when subscribed, hands it to ResponseCallback and maps the result's data to T, so
 * cancel relies on call having been assigned by dataObs first.
 */
package app.net.request2

import app.net.config.ClientConfig
import app.net.error.ApiException
import app.net.model.QueryString
import app.net.model.RequestParams
import app.net.result.ApiResult
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * http 请求基类
 */
abstract class BaseRequest<T, out R>(// 配置
    val config: ClientConfig,
    // 接口名称
    url: String,
    // 响应对象类型
    val responseClass: Class<T>) : RequestSpec<T, R> {


    protected val params = RequestParams()
    protected val headers = QueryString()

    /**
     * okhttp request
     */
    protected var request: Request? = null

    protected val lock = Any()

    protected lateinit var client: OkHttpClient
    protected lateinit var call: Call

    final override fun cancel() {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }

    lateinit var url: String


    fun param(key: String, value: Any?): R {
        params.urlParams[key] = value
        // This unchecked cast holds only when the subclass really is R. It enables chained
        // param calls.
        return this as R
    }

    /**
     * Runs after the field initializers above, so headers and params already exist. Config values
     * are copied in before onBuilt runs, so the hook can see and change them. A url beginning with
     * the letters http is kept as is; anything else is appended to config.url, so base "api/" plus
     * "user" gives "api/user".
     */
    init {
        headers.values.putAll(config.headers.values)
        params.urlParams.putAll(config.params.urlParams)
        config.onBuilt?.invoke(headers, params)
        client = config.client
        this.url = if (url.startsWith("http")) {
            url
        } else {
            config.url + url
        }
    }


    /**
     * Sends the request when subscribed and emits the decoded data once on the main thread;
     * disposing cancels the call.
     */
    @Suppress("UNCHECKED_CAST")
    fun dataObs(): Observable<T> {
        return Observable.create<ApiResult<Any?>> { emitter ->
            call = client.newCall(buildRequest(buildBody()))
            emitter.setCancellable(this)
            call.enqueue(ResponseCallback(emitter, this))
        }.map { it.data as T }
    }


    companion object {
        /**
         * 请求错误
         */
        fun <T> errorResult(
            call: Call,
            response: Response,
            responseContent: ByteArray?,
            message: String): ApiResult<T> {
            return ApiResult<T>().apply {
                this.call = call
                this.response = response
                this.throwable = ApiException(
                    "$message, code: " + response.code + "\n url: " + call.request().url)
            }
        }
    }
}
