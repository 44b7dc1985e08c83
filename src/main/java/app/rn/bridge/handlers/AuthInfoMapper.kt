/*
 * As a function object, the mapper can be passed wherever a (QQOAuthResult) -> WritableMap is
 * expected; it turns one QQ login result into a fresh bridge map.
 */
package app.rn.bridge.handlers

import app.rn.util.writableMapOf
import app.sso.qq.QQOAuthResult
import com.facebook.react.bridge.WritableMap

/**
 * 映射QQ授权信息为WritableMap
 */
object AuthInfoMapper : (QQOAuthResult) -> WritableMap {

  /**
   * JS reads these keys: accessToken, openId and userInfo.
   */
  override fun invoke(result: QQOAuthResult): WritableMap {
    return writableMapOf {
      "accessToken".put(result.token)
      "openId".put(result.openId)
      "userInfo".put(result.userInfo)
    }
  }
}
