/*
 * Starts a QQ login by initializing the SDK, storing the caller's listener and launching
 * QQOAuthActivity. While a listener is stored, further requests fail through their own listener.
 */
package app.sso.qq

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import app.sdk.qq.QqSdkHelper
import app.sso.core.AuthListener
import app.sso.core.Platform
import app.sso.core.PlatformStateException
import io.belvinor.android.sso.login.qq.QQOAuthActivity

object QqPlatform : Platform<QQOAuthResult>() {

    /**
     * Stays non-null until something resets it, and every authorize call made in that time gets
     * PlatformStateException instead of starting a login.
     */
    internal var pendingListener: AuthListener<QQOAuthResult>? = null

    fun isAvailable(context: Context): Boolean {
        return QqSdkHelper.isQqInstalled(context)
    }

    fun authorize(activity: ComponentActivity, listener: AuthListener<QQOAuthResult>) {
        QqSdkHelper.initialize(context = activity)
        if (pendingListener != null) {
            listener.onError(
                PlatformStateException(this, "流程有误")
            )
            return
        }
        pendingListener = listener
        activity.startActivity(
            Intent(activity, QQOAuthActivity::class.java)
        )
    }
}
