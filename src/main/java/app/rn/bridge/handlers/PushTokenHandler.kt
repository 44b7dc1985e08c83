/*
 * A push callback that acts once the vendor reports a registration id. It stores the vendor and id
 * in PushRegistry and answers every promise queued there. Taps open the intent from
 * PushRegistry.buildClickIntent.
 */
package app.rn.bridge.handlers

import android.content.Context
import android.content.Intent
import app.log.log
import app.push.notification.NotificationPushCallback
import com.facebook.react.bridge.Arguments
import io.belvinor.android.push.notification.PushMessage
import io.belvinor.uufriends.R

class PushTokenHandler : NotificationPushCallback(
  smallIconRes = R.drawable.ic_statusbar_logo
) {
  override fun onRegistered(vendor: String, regId: String) {
    log("got push vendor=$vendor, regId=$regId, callbacks=${PushRegistry.pendingPromises.size}")
    PushRegistry.vendor = vendor
    PushRegistry.regId = regId
    while (PushRegistry.pendingPromises.isNotEmpty()) {
      // remove() has already taken the entry off the queue, so continue skips a null promise and
      // the loop still moves on.
      val promise = PushRegistry.pendingPromises.remove() ?: continue
      val map = Arguments.createMap()
      map.putString("vendor", vendor)
      map.putString("regId", regId)
      promise.resolve(map)
    }
  }

  override fun createClickIntent(context: Context, pushMessage: PushMessage): Intent {
    return PushRegistry.buildClickIntent(context, pushMessage)
  }
}
