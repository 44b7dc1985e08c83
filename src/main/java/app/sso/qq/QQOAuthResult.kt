/*
 * Holds a QQ login's token, openId and optional user-info JSON.
 */
package app.sso.qq

import org.json.JSONObject

data class QQOAuthResult(
    val token: String,
    val openId: String,
    val userInfo: JSONObject?
)
