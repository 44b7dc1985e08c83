package app.net.error

import app.net.result.ApiResult

/**
 * 请求不成功
 */
class RequestFailure(result: ApiResult<*>) : Throwable(result.throwable) {

}
