package io.belvinor.android.sso.login.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.sso.core.PlatformStateException
import app.sso.qq.QqOAuthResult
import app.sso.qq.QqPlatform
import app.sdk.qq.QqSdkHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import m.b0.a.d.c
import m.b0.b.e.h_2
import m.b0.c.d
import m.b0.c.e_2
import org.json.JSONObject

class QQOAuthActivity : Activity() {

    private val listener = AuthListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disables the enter animation. onDestroy does the same on exit.
        overridePendingTransition(0, 0)
        // log in with scope "all", using the OEM channel when the APK carries one
        val tencent = QqSdkHelper.tencent
        m.b0.b.d.a.g("openSDK_LOG.Tencent", "login() with activity, scope is all")
        d.a("login_scope", "scope", "all")
        val qqAuth = tencent.b_4
        m.b0.b.d.a.g("openSDK_LOG.QQAuth", "login()")
        m.b0.b.d.a.g("openSDK_LOG.QQAuth", "-->login activity: $this")
        // Any exception while reading the APK path or channel id falls through to the login
        // without a channel below.
        try {
            val apkPath = h_2.H(this)
            if (apkPath != null) {
                val channelId = m.b0.b.e.d.a(File(apkPath))
                if (!TextUtils.isEmpty(channelId)) {
                    m.b0.b.d.a.i("openSDK_LOG.QQAuth", "-->login channelId: $channelId")
                    m.b0.b.d.a.g("openSDK_LOG.QQAuth", "loginWithOEM")
                    m.b0.a.d.a.d = true
                    val reportedChannel = if (channelId == "") "null" else channelId
                    m.b0.a.d.a.b = reportedChannel
                    m.b0.a.d.a.a_4 = reportedChannel
                    m.b0.a.d.a.c_4 = "null"
                    // OEM login. The return skips the fallback login below.
                    qqAuth.a_4.f(this, "all", listener, false, null, false, null)
                    return
                }
            }
        } catch (e: Throwable) {
            m.b0.b.d.a.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e)
        }
        // Reached when there is no APK path, the channel id is empty, or an exception was thrown.
        m.b0.b.d.a.c("openSDK_LOG.QQAuth", "-->login channelId is null ")
        m.b0.a.d.a.d = false
        qqAuth.a_4.f(this, "all", listener, false, null, false, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks that arrive after destroy find no listener and do nothing.
        QqPlatform.pendingListener = null
        overridePendingTransition(0, 0)
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ login request code
        if (requestCode == 11101) {
            m.b0.b.d.a.g(
                "openSDK_LOG.Tencent",
                "handleResultData() data = null ? ${data == null}, listener = null ? ${listener == null}"
            )
            d.a("handleResultData")
            // data may be null, and it is passed on as is together with the auth listener.
            c.a().c(data, listener)
        }
    }

    inner class AuthListener : m.b0.c.c {
        /**
         * A UI error is reported to the caller as a cancel, not as an error.
         */
        override fun a(uiError: e_2?) {
            QqPlatform.pendingListener?.onCancel()
            finish()
        }

        /**
         * getString throws when access_token is missing, which leads to error(). openid defaults
         * to "" and expires_in defaults to 0.
         */
        override fun b(response: Any?) {
            fun error() {
                QqPlatform.pendingListener?.onError(PlatformStateException(QqPlatform, "数据错误"))
                finish()
            }

            val value = response as? JSONObject
            if (value != null) {
                runCatching {
                    val accessToken = value.getString("access_token")
                    val openId = value.optString("openid")
                    val expires = value.optLong("expires_in")
                    val tencent = QqSdkHelper.tencent
                    // expires_in is passed as decimal text, for example 3600 becomes "3600".
                    tencent.g(accessToken, expires.toString())
                    tencent.h(openId)
                    m.b0.b.d.a.g("openSDK_LOG.Tencent", "getQQToken()")
                    d.a("getQQToken")
                    val userInfo: m.b0.a.d.a = m.b0.a.a(tencent.b_4.b)
                    val tokenListener = TokenListener(accessToken, openId)
                    val params = userInfo.b()
                    // Only exceptions thrown while issuing this request reach error(). Later
                    // outcomes arrive at TokenListener.
                    m.r.a.a.x0.a.i1(
                        userInfo.e,
                        h_2.k(),
                        "user/get_simple_userinfo",
                        params,
                        "GET",
                        userInfo.a_2(tokenListener)
                    )
                }.exceptionOrNull()?.run {
                    error()
                }
            } else {
                error()
            }
        }

        override fun onCancel() {
            QqPlatform.pendingListener?.onCancel()
            finish()
        }
    }

    /**
     * Login succeeds even when user info fails. Errors and cancels call b(null), giving a result
     * with null user info.
     */
    inner class TokenListener(val token: String, val openId: String) : m.b0.c.c {
        override fun a(uiError: e_2?) {
            b(null)
        }

        override fun b(response: Any?) {
            val grantListener = QqPlatform.pendingListener
            // The cast yields null when the response is not a JSONObject.
            grantListener?.onSuccess(QqOAuthResult(token, openId, response as? JSONObject))

            // Finishes after every outcome, so the activity never stays open.
            finish()
        }

        override fun onCancel() {
            b(null)
        }
    }
}
