/*
 * Turns share outcomes into a JS promise. Success resolves with null, failure rejects with
 * ERROR_SHARE_FAIL and the exception, and cancellation rejects with ERROR_SHARE_CANCEL.
 */
package app.rn.bridge.handlers

import app.sso.share.ShareListener
import app.sso.share.SharePlatformException
import com.facebook.react.bridge.Promise

/**
 * 转发分享的回调到前端
 */
class PromiseShareCallback(private val promise: Promise) : ShareListener {
  override fun onError(exception: SharePlatformException) {
    promise.reject("ERROR_SHARE_FAIL", exception)
  }

  override fun onCancel() {
    promise.reject("ERROR_SHARE_CANCEL", "cancelled")
  }

  override fun onSuccess() {
    promise.resolve(null)
  }
}
