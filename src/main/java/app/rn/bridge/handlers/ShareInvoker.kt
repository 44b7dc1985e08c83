/*
 * Sends a ShareMessage to QQ and settles the holder's promise. Plain text for a QqShare platform
 * is first tried as a direct ACTION_SEND to QQ's JumpActivity. If no activity answers that intent,
 * or for any other message, the platform checks that the message is valid and the app is
 * installed. It then runs a ShareTask on the share executor, and the task's callback settles the
 * promise. A message the platform rejects as invalid rejects the promise with an illegal-argument
 * error.
 */
package app.rn.bridge.handlers

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import app.share.qq.message.BaseQqShare
import app.share.qq.message.QqShare
import app.share.qq.message.ShareMessage
import app.sso.share.InvokeRunnable
import app.sso.share.PlatformNotInstalledException
import app.sso.share.ShareExecutors
import app.sso.share.ShareTask
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import io.belvinor.uufriends.rn.BaseReactModule

/**
 * 转发分享消息到QQ, 不支持的分享类型会reject promise
 */
class ShareInvoker(private val platform: BaseQqShare, private val holder: BaseReactModule.ActivityPromise) :
  (ShareMessage) -> Unit {

  override fun invoke(message: ShareMessage) {
    // 通过ACTION_SEND + text的方式分享文本到qq
    if (message is ShareMessage.Text && platform is QqShare) {
      val activity = holder.activity
      val text: String = message.content
      val intent = Intent()
      intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
      intent.action = "android.intent.action.SEND"
      intent.type = "text/plain"
      intent.putExtra("android.intent.extra.TEXT", text)
      // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as
      // startActivity needs. An empty list means QQ cannot take this intent, so the code falls
      // through to the platform path.
      val availableList = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
      if (availableList.isNotEmpty()) {
        // QQ gives no result for this intent, so the promise settles once it is started. Returning
        // here skips the platform share path.
        activity.startActivity(intent)
        holder.promise.resolve(null)
        return
      }
    }
    if (platform.isValid(message)) {
      val activity = holder.activity
      val callback = PromiseShareCallback(holder)
      // A missing app is reported through the same callback as a failed share.
      if (!platform.isAvailable(activity)) {
        callback.onError(PlatformNotInstalledException(platform))
      } else {
        // 在分享线程池中执行分享
        ShareExecutors.executor.value.execute(InvokeRunnable(ShareTask(platform, activity, message, callback)))
      }
    } else {
      holder.promise.reject(JSApplicationIllegalArgumentException("unsupported share type"))
    }
  }
}
