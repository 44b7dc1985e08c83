/*
 * Turns the pending share message into a Qzone parameter Bundle and hands it to the QQ SDK.
 * buildParams and doShare both read pendingMessage, so it must be set before either runs and must
 * stay the same between them. That way the keys built for one message type are sent through the
 * SDK call chosen for that same type. Text and images go through publishToQzone; links and mini
 * programs go through shareToQzone.
 */
package app.share.qq.message

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.sdk.qq.QqSdkHelper
import com.tencent.tauth.IUiListener

object QzoneShareHandler : BaseQqShare() {

    override fun isValid(message: Any?): Boolean {
        // All four subtypes give true, and the when lists each of them instead of using else.
        return when (message as ShareMessage) {
            is ShareMessage.Link,
            is ShareMessage.MiniProgram,
            is ShareMessage.Text,
            is ShareMessage.Image -> true
        }
    }

    override fun buildParams(context: Context, appName: String?): Bundle? {
        val message = pendingMessage
        // The else branch catches a null pendingMessage, and then no Bundle is built.
        return when (message) {
            is ShareMessage.Text -> {
                val params = Bundle()
                params.run {
                    putInt("req_type", 3)
                    putString("summary", message.content)
                }
                params
            }
            is ShareMessage.Image -> {
                // The image becomes a local file, and only its path goes into the Bundle, wrapped
                // in a one-item list.
                val imageFile = message.image.toFile(context)
                val params = Bundle()
                params.run {
                    putInt("req_type", 3)
                    putStringArrayList("imageUrl", arrayListOf(imageFile.path))
                }
                params
            }
            is ShareMessage.Link -> {
                val imageFile = message.thumb.toFile(context)
                val params = Bundle()
                params.run {
                    putInt("req_type", 1)
                    putString("title", message.title)
                    putString("summary", message.summary)
                    putString("targetUrl", message.url)
                    putStringArrayList("imageUrl", arrayListOf(imageFile.path))
                }
                params
            }
            is ShareMessage.MiniProgram -> {
                val imageFile = message.coverImage.toFile(context)
                val params = Bundle()
                params.run {
                    putString("title", message.title)
                    putString("summary", message.desc)
                    putString("targetUrl", message.webPageUrl)
                    // Unlike the link branch, the cover path is put as a single string, not as a
                    // list.
                    putString("imageUrl", imageFile.path)
                    putString("mini_program_appid", message.appId)
                    val type = when (message.type) {
                        MiniProgramType.RELEASE -> "3"
                        MiniProgramType.PREVIEW -> "1"
                    }
                    putString("mini_program_type", type)
                    putString("mini_program_path", message.path)
                    // A null appName is sent as an empty string rather than left out.
                    putString("appName", appName ?: "")
                    putInt("req_type", 7)
                }
                params
            }
            else -> null
        }
    }

    override fun doShare(
        activity: Activity,
        params: Bundle,
        listener: IUiListener
    ) {
        val message = pendingMessage
        // Link and MiniProgram take the same call; every other message, null included, falls
        // through to publishToQzone.
        if (message is ShareMessage.Link) {
            QqSdkHelper.tencent.shareToQzone(activity, params, listener)
        } else if (message is ShareMessage.MiniProgram) {
            QqSdkHelper.tencent.shareToQzone(activity, params, listener)
        } else {
            QqSdkHelper.tencent.publishToQzone(activity, params, listener)
        }
    }
}
