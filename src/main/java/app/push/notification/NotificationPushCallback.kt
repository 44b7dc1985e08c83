/*
 * Turns push payloads into system notifications and handles clicks on them. onMessageReceived
 * parses the JSON message with Gson and passes it to showNotification. That method creates the
 * channel and fills the builder, then finishes on a main-thread coroutine: it fetches any image on
 * the IO dispatcher, chooses a style, and posts under an ID from the shared counter.
 * onNotificationClicked clears that ID through every registered provider and can open the activity
 * that a subclass builds in createClickIntent.
 */
package app.push.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.lib.android.push.core.PushCallback
import app.lib.android.push.core.PushRegistry
import app.util.ContextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import io.belvinor.android.push.notification.PushMessage
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The small icon is applied to every notification. The accent color is applied only when it is
 * non-null.
 */
abstract class NotificationPushCallback(
    private val smallIconRes: Int,
    private val color: Int? = null
) : PushCallback {

    private val gson = Gson()
    /**
     * IDs count on from the milliseconds since boot, so a restarted process does not reuse the ID
     * of a notification still shown (none outlives a reboot). Each ID is also the PendingIntent
     * request code, so FLAG_UPDATE_CURRENT never overwrites an earlier notification's intent.
     */
    private val notificationIdCounter = AtomicInteger(SystemClock.elapsedRealtime().toInt())

    /**
     * Called when a notification is posted, to build its PendingIntent, and again on click when
     * openActivity is true. The caller adds FLAG_ACTIVITY_NEW_TASK each time.
     */
    abstract fun createClickIntent(context: Context, pushMessage: PushMessage): Intent

    final override fun onMessageReceived(context: Context, message: String) {
        // Empty messages are dropped silently. Malformed JSON is logged and no notification is
        // shown.
        if (TextUtils.isEmpty(message)) {
            return
        }
        try {
            val pushMessage = gson.fromJson<PushMessage>(message, PushMessage::class.java)
            showNotification(context, pushMessage)
        } catch (e: JsonSyntaxException) {
            Log.e("ifpush", "", e)
        }
    }

    final override fun onNotificationClicked(
        context: Context,
        message: String,
        notificationId: Int,
        openActivity: Boolean
    ) {
        // Every registered provider is asked to clear the ID, so clearing does not depend on which
        // provider delivered the message.
        PushRegistry.providerNames().forEach {
            PushRegistry.providers[it]?.clearNotification(notificationId)
        }
        // If the message parses to null, the method returns after the notifications have been
        // cleared.
        val pushMessage = gson.fromJson<PushMessage>(message, PushMessage::class.java)
            ?: return
        if (openActivity) {
            val intent = createClickIntent(context, pushMessage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Dismissals take no action.
     */
    final override fun onNotificationDismissed(
        context: Context,
        message: String,
        notificationId: Int
    ) {
    }

    private fun showNotification(context: Context, pushMessage: PushMessage) {
        // The sound also sets the priority below: a null sound gives PRIORITY_LOW, any other gives
        // PRIORITY_DEFAULT.
        val sound = pushMessage.soundUri(context)
        val contentText = pushMessage.body.orEmpty()
        ContextUtils.createNotificationChannel(
            context,
            pushMessage.channelId,
            pushMessage.channelName, sound
        )
        val builder = NotificationCompat.Builder(context, pushMessage.channelId)
        if (color != null) {
            builder.setColor(color)
        }
        builder.setSmallIcon(smallIconRes)

        // 检查小图标是否已png或webp格式，兼容性方案
        val outValue = TypedValue()
        // With resolve set to true, references are followed, so outValue.string holds the
        // resource's file path. For example, a path ending in ".xml" fails the extension check and
        // shows the warning toast.
        context.resources.getValue(smallIconRes, outValue, true)
        val iconPath = outValue.string.toString()
        val ext = iconPath.lowercase(Locale.US)
        val isPngOrWebp = listOf(".png", ".webp").any { ext.contains(it) }
        if (!isPngOrWebp) {
            Toast.makeText(context, "通知栏小图标没有使用png或webp存在兼容性问题", Toast.LENGTH_SHORT)
                .show()
        }

        builder.setTicker(contentText)
        if (!pushMessage.title.isNullOrEmpty()) {
            builder.setContentTitle(pushMessage.title.orEmpty())
        }
        builder.setContentText(contentText)
        builder.setAutoCancel(true)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setCategory(NotificationCompat.CATEGORY_SOCIAL)
        builder.setVibrate(longArrayOf(0))
        builder.setSound(sound)
        builder.setPriority(if (sound == null) {
            NotificationCompat.PRIORITY_LOW
        } else {
            NotificationCompat.PRIORITY_DEFAULT
        })
        builder.setChannelId(pushMessage.channelId)
        builder.setWhen(System.currentTimeMillis())
        // The builder is still being changed in this coroutine after showNotification has
        // returned. The notification is posted only once the image fetch has finished or failed.
        CoroutineScope(Dispatchers.Main).launch {
            val isImageType = pushMessage.extra?.style == "image"
            pushMessage.image?.let {
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    try {
                        val connection = URL(it).openConnection() as HttpURLConnection
                        // A non-200 response or an IOException yields null, and the notification
                        // is then posted without a picture.
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            BitmapFactory.decodeStream(connection.inputStream)
                        } else {
                            null
                        }
                    } catch (ex: IOException) {
                        null
                    }
                }
                // Any loaded image becomes the large icon. It is also shown as a big picture only
                // when extra.style is "image".
                bitmap?.let { picture ->
                    builder.setLargeIcon(picture)
                    if (isImageType) {
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(picture)
                        )
                    }
                }
            }
            // A non-image message gets BigTextStyle even when an image loaded. An image message
            // whose download failed gets no style at all.
            if (!isImageType) {
                builder.setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        contentText
                    )
                )
            }
            val resultIntent = createClickIntent(context, pushMessage)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // For example, if elapsedRealtime was 5000 when this callback was created, the first
            // ID is 5001 and the next is 5002.
            val notificationId = notificationIdCounter.incrementAndGet()
            PushRegistry.addNotificationId(notificationId)
            // The tracking hooks receive the same context, request code, intent and flags as the
            // real getActivity call.
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Android 12 and later require a mutability flag. FLAG_IMMUTABLE keeps the receiving
            // side from altering the intent.
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                resultPendingIntent,
                context,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(resultPendingIntent)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notification = builder.build()

            // The notification is posted under the same ID that was registered with PushRegistry
            // and used as the PendingIntent request code.
            notificationManager.notify(notificationId, notification)

            PushAutoTrackHelper.onNotify(
                notificationManager,
                notificationId,
                notification
            )
        }
    }
}
