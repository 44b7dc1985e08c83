/*
 * These are the messages a QQ share can carry. Text exists, but QqShare.isValid rejects it and
 * buildParams returns null for it. Images are ImageFileHelper values that are turned into local
 * files when parameters are built.
 */
package app.share.qq.message

import app.image.ImageFileHelper

sealed class ShareMessage {
    data class Text(val content: String) : ShareMessage()
    data class Image(val image: ImageFileHelper) : ShareMessage()
    data class Link(
        val title: String,
        val summary: String,
        val url: String,
        val thumb: ImageFileHelper
    ) : ShareMessage()

    data class MiniProgram(
        val title: String,
        val desc: String,
        val appId: String,
        val path: String,//小程序界面页面地址
        val type: MiniProgramType,
        val webPageUrl: String,
        val coverImage: ImageFileHelper//小程序封面
    ) : ShareMessage()

}
