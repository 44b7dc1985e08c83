/*
 * Shows one download-progress notification on channel ifUpdate. Building the object posts it at
 * 0%. Each notify(progress) reposts it under the same fixed id, so it updates in place.
 */
package app.update.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class DownloadNotification(context: Context, val downloadTitle: String) {

    val builder =
        NotificationCompat.Builder(context, "ifUpdate")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(downloadTitle)
            .setSound(null)
            .setAutoCancel(false)
            .setContentText("下载进度: 0%")
            .setProgress(100, 0, false)

    /**
     * Declared after builder because properties initialize in order and this block already posts
     * builder's notification. The channel is created only from Android 8 on, where notifications
     * need one.
     */
    private val manager = NotificationManagerCompat.from(context).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel(
            NotificationChannel("ifUpdate", "下载通知", NotificationManager.IMPORTANCE_LOW)
        )
        notify(1629449609, builder.build())
    }

    fun notify(progress: Int) {
        // For example, notify(40) sets the text to 40% and fills the bar to 40 of 100.
        builder.setContentText("下载进度: $progress%").setProgress(100, progress, false)
        manager.notify(1629449609, builder.build())
    }

}
