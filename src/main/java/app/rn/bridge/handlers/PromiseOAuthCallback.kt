/*
 * Connects an OAuth AuthListener to a JS promise. Success resolves with the mapper's WritableMap,
 * an error rejects with ERROR_OAUTH_FAIL and the exception, and cancellation rejects with
 * ERROR_OAUTH_CANCEL.
 */
package app.rn.bridge.handlers

import app.sso.core.AuthListener
import app.sso.core.PlatformException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/**
 * 回调到JS的oauth授权返回
 * @param mapper 映射授权返回结果到WritableMap
 * @param T 第三方授权结果类型
 */
class PromiseOAuthCallback<T>(
  private val promise: Promise, private val mapper: (T) -> WritableMap
) : AuthListener<T> {

  override fun onError(exception: PlatformException) {
    promise.reject("ERROR_OAUTH_FAIL", exception)
  }

  override fun onCancel() {
    promise.reject("ERROR_OAUTH_CANCEL", "cancelled")
  }

  override fun onSuccess(result: T) {
    promise.resolve(mapper(result))
  }

}
