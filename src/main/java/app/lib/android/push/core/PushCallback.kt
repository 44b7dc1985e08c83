/*
 * PushRegistry forwards vendor events here and turns a null message into an empty string;
 * onRegistered receives the name the provider was registered under.
 */
package app.lib.android.push.core

import android.content.Context

/**
 * The app's side of push: messages, notification taps and the registration id.
 */
interface PushCallback {
    fun onMessageReceived(context: Context, message: String)

    fun onNotificationClicked(context: Context, message: String, notificationId: Int, openActivity: Boolean)

    fun onNotificationDismissed(context: Context, message: String, notificationId: Int)

    fun onRegistered(vendor: String, regId: String)
}
