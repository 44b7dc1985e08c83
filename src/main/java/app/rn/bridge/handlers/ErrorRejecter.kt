/*
 * Serves as an error callback that rejects the holder's promise with the throwable it receives.
 */
package app.rn.bridge.handlers

import io.belvinor.uufriends.rn.BaseReactModule

/**
 * promise拒绝回调
 */
class ErrorRejecter(private val holder: BaseReactModule.ActivityPromise): (Throwable) -> Unit{
  override fun invoke(throwable: Throwable) {
    holder.promise.reject(throwable)
  }
}
