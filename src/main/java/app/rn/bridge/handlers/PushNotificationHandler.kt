/*
 * A push callback that passes the status-bar logo to NotificationPushCallback as the small icon.
 * When a notification is tapped, it opens the intent that PushRegistry.buildClickIntent builds.
 */
package app.rn.bridge.handlers

import android.content.Context
import android.content.Intent
import app.push.notification.NotificationPushCallback
import io.belvinor.android.push.notification.PushMessage
import io.belvinor.uufriends.R

class PushNotificationHandler : NotificationPushCallback(
  smallIconRes = R.drawable.ic_statusbar_logo
) {
  override fun createClickIntent(context: Context, pushMessage: PushMessage): Intent {
    return PushRegistry.buildClickIntent(context, pushMessage)
  }

  override fun onRegistered(vendor: String, regId: String) {
  }
}
