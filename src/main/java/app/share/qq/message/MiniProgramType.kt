/*
 * QqShare sends PREVIEW as "1" and RELEASE as "3".
 */
package app.share.qq.message

/**
 * 使用跳转小程序的模式分享时使用
 * 用于分享的小程序的版本
 */
enum class MiniProgramType {
  PREVIEW,RELEASE
}
