/*
 * The concrete QQ share accepts links, images and mini programs. It turns the pending message from
 * BaseQqShare into the Bundle of request parameters that doShare passes unchanged to the SDK's
 * shareToQQ.
 */
package app.share.qq.message

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.sdk.qq.QqSdkHelper
import com.tencent.tauth.IUiListener

object QqShare : BaseQqShare() {

  override fun isValid(message: Any?): Boolean = (message as ShareMessage).let {
    it is ShareMessage.Link
        || it is ShareMessage.Image
        || it is ShareMessage.MiniProgram
  }

  override fun buildParams(context: Context, appName: String?): Bundle? {
    // This reads the shared pendingMessage rather than a parameter. Text, or no pending message,
    // gives null.
    return when (val message = pendingMessage) {
      is ShareMessage.Link    -> Bundle().apply {
        putInt("req_type", 1)
        putString("title", message.title)
        putString("summary", message.summary)
        putString("targetUrl", message.url)
        // The thumbnail is written to a local file, and its path is sent.
        putString("imageUrl", message.thumb.toFile(context).path)
        // A missing app name is sent as an empty string, not left out.
        putString("appName", appName ?: "")
      }
      is ShareMessage.Image   -> Bundle().apply {
        putString("imageLocalUrl", message.image.toFile(context).path)
        putString("appName", appName ?: "")
        // req_type picks the share kind: 1 for links, 5 for images and 7 for mini programs.
        putInt("req_type", 5)
      }
      is ShareMessage.MiniProgram -> Bundle().apply {
        putString("title", message.title)
        putString("summary", message.desc)
        putString("targetUrl", message.webPageUrl)
        putString("imageUrl", message.coverImage.toFile(context).path)
        putString("mini_program_appid", message.appId)
        putString("mini_program_type", when (message.type) {
          MiniProgramType.PREVIEW -> "1"
          MiniProgramType.RELEASE -> "3"
        }
        )
        putString("mini_program_path", message.path)
        putString("appName", appName ?: "")
        putInt("req_type", 7)
      }
      else                           -> null
    }
  }

  override fun doShare(activity: Activity, bundle: Bundle, listener: IUiListener) {
    QqSdkHelper.tencent.shareToQQ(activity, bundle, listener)
  }

}
