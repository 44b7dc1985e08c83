package app.share.qq.message

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.image.ImageFileHelper
import app.sdk.qq.QqSdkHelper
import com.tencent.tauth.IUiListener

object QzoneShareHandler : BaseQqShare() {

    override fun isSupported(message: ShareMessage): Boolean {
        return when (message) {
            is ShareMessage.LinkMessage,
            is ShareMessage.MiniProgramMessage,
            is ShareMessage.TextMessage,
            is ShareMessage.ImageMessage -> true
        }
    }

    override fun buildParams(context: Context, appName: String?): Bundle? {
        val message = pendingMessage
        return when (message) {
            is ShareMessage.TextMessage -> {
                val params = Bundle()
                params.run {
                    putInt("req_type", 3)
                    putString("summary", message.content)
                }
                params
            }
            is ShareMessage.ImageMessage -> {
                val bitmap = ImageFileHelper.saveToFile(message.image, context)
                val params = Bundle()
                params.run {
                    putInt("req_type", 3)
                    putStringArrayList("imageUrl", arrayListOf(bitmap.path))
                }
                params
            }
            is ShareMessage.LinkMessage -> {
                val bitmap = ImageFileHelper.saveToFile(message.thumb, context)
                val params = Bundle()
                params.run {
                    putInt("req_type", 1)
                    putString("title", message.title)
                    putString("summary", message.summary)
                    putString("targetUrl", message.url)
                    putStringArrayList("imageUrl", arrayListOf(bitmap.path))
                }
                params
            }
            is ShareMessage.MiniProgramMessage -> {
                val bitmap = ImageFileHelper.saveToFile(message.coverImage, context)
                val params = Bundle()
                params.run {
                    putString("title", message.title)
                    putString("summary", message.desc)
                    putString("targetUrl", message.webPageUrl)
                    putString("imageUrl", bitmap.path)
                    putString("mini_program_appid", message.appId)
                    val type = when (message.type) {
                        MiniType.RELEASE -> "3"
                        MiniType.TEST -> "1"
                    }
                    putString("mini_program_type", type)
                    putString("mini_program_path", message.path)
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
        if (message is ShareMessage.LinkMessage) {
            QqSdkHelper.tencent.shareToQzone(activity, params, listener)
        } else if (message is ShareMessage.MiniProgramMessage) {
            QqSdkHelper.tencent.shareToQzone(activity, params, listener)
        } else {
            QqSdkHelper.tencent.publishToQzone(activity, params, listener)
        }
    }
}
