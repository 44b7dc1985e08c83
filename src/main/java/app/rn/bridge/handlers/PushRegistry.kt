/*
 * Holds shared push state. PushTokenHandler stores the vendor and registration id here and
 * resolves the promises waiting in pendingPromises. Both push handlers call buildClickIntent to
 * decide what a tapped notification opens.
 */
package app.rn.bridge.handlers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.Labeled
import app.log.log
import com.facebook.react.bridge.Promise
import io.belvinor.android.push.notification.PushMessage
import io.belvinor.uufriends.MainActivity
import java.util.LinkedList
import java.util.Queue

object PushRegistry : Labeled {
  override fun label() = "Push"
  var initialized = false
  var vendor = ""
  var regId = ""
  /**
   * Entries may be null. PushTokenHandler drains this queue and skips null entries.
   */
  val pendingPromises: Queue<Promise?> = LinkedList()

  fun buildClickIntent(context: Context, message: PushMessage): Intent {
    log(
      "provide click intent, link=${message.link}"
    )
    val link = message.link ?: ""
    // A message without a link opens MainActivity instead of a VIEW intent.
    val uri = if (link.isEmpty()) null else Uri.parse(link)
    val intent = if (uri == null) {
      Intent(context, MainActivity::class.java)
    } else {
      Intent(Intent.ACTION_VIEW, uri)
    }
    // Starting an activity from a non-Activity context needs a new task, so the flag is added only
    // in that case.
    if(context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return intent
  }
}
