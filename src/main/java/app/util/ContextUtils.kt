/*
 * Small static Context helpers, exposed to Java through @JvmStatic.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

object ContextUtils {

    /**
     * Kotlin's infix and binds tighter than !=, so this tests whether the FLAG_DEBUGGABLE bit is
     * set.
     */
    @JvmStatic
    fun isDebugMode(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * A channel without sound is silent and of low importance (Android 8 and later; before, there are no channels).
     */
    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String?, sound: Uri?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val importance = if (sound == null) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_DEFAULT
        // A null name falls back to the id, so the channel still shows a label.
        val channel = NotificationChannel(id, name ?: id, importance)
        channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android keeps an existing channel's sound and importance, so a second call with the same
        // id does not change them.
        manager.createNotificationChannel(channel)
    }
}
