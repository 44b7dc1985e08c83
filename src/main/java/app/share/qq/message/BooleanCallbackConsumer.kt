/*
 * Turns an emitted Permission into the boolean callback, which gets true only when the permission
 * was granted.
 */
package app.share.qq.message

import app.permission.Permission
import io.reactivex.functions.Consumer

class BooleanCallbackConsumer<T>(val callback: (Boolean) -> Unit) : Consumer<T> {
  override fun accept(t: T) {
    if ((t as Permission).granted) {
      callback(true)
    } else {
      callback(false)
    }
  }
}
