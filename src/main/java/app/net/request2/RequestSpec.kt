/*
 * Contract for requests: pick the method, build an optional body, wrap it into a Request, and
 * cancel.
 */
package app.net.request2

import app.net.model.HttpMethod
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 写请求
 */
interface RequestSpec<out T, out R> : io.reactivex.functions.Cancellable {
    fun config(): HttpMethod

    /**
     * 创建请求体
     */
    fun buildBody(): RequestBody?

    fun buildRequest(body: RequestBody?): Request
}
