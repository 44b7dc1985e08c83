/*
 * Runs a QQ login in an Activity with transition animations turned off and reports the outcome to
 * QqPlatform.pendingListener. onCreate starts the SDK auth agent, in OEM mode when a channel id is
 * read, and the SDK result comes back through onActivityResult into AuthListener. On success
 * AuthListener sets the token and open id on the shared Tencent instance and requests simple user
 * info asynchronously, then TokenListener delivers the final QQOAuthResult. Every path that ends
 * the flow calls finish, and onDestroy clears the pending listener.
 */
package io.belvinor.android.sso.login.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.sso.core.PlatformStateException
import app.sso.qq.QQOAuthResult
import app.sso.qq.QqPlatform
import app.sdk.qq.QqSdkHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import com.tencent.connect.UserInfo
import com.tencent.connect.common.BaseApi
import com.tencent.connect.common.UIListenerManager
import com.tencent.open.log.SLog
import com.tencent.open.utils.ApkExternalInfoTool
import com.tencent.open.utils.Global
import com.tencent.open.utils.HttpUtils
import com.tencent.open.utils.SystemUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQOAuthActivity : Activity() {

    /**
     * One AuthListener instance is passed both to doLogin and to the result dispatch in
     * onActivityResult.
     */
    private val listener = AuthListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0, 0 suppresses the enter animation; onDestroy does the same for the exit.
        overridePendingTransition(0, 0)
        // log in with scope "all", using the OEM channel when the APK carries one
        val tencent = QqSdkHelper.tencent
        SLog.info("openSDK_LOG.Tencent", "login() with activity, scope is all")
        Tencent.record("login_scope", "scope", "all")
        val qqAuth = tencent.qqAuth
        SLog.info("openSDK_LOG.QQAuth", "login()")
        SLog.info("openSDK_LOG.QQAuth", "-->login activity: $this")
        try {
            // Anything thrown in this block, including by the OEM doLogin call, is logged and
            // falls through to the non-OEM login below.
            val apkPath = SystemUtils.getApkPath(this)
            if (apkPath != null) {
                val channelId = ApkExternalInfoTool.readChannelId(File(apkPath))
                if (!TextUtils.isEmpty(channelId)) {
                    SLog.verbose("openSDK_LOG.QQAuth", "-->login channelId: $channelId")
                    SLog.info("openSDK_LOG.QQAuth", "loginWithOEM")
                    // These OEM and channel fields are static on BaseApi, so they stay set for the
                    // process until a later login resets isOEM.
                    BaseApi.isOEM = true
                    val reportedChannel = if (channelId == "") "null" else channelId
                    BaseApi.registerChannel = reportedChannel
                    BaseApi.installChannel = reportedChannel
                    BaseApi.businessId = "null"
                    qqAuth.authAgent.doLogin(this, "all", listener, false, null, false, null)
                    // Returning here skips the non-OEM login, so only one doLogin runs when a
                    // channel id is found.
                    return
                }
            }
        } catch (e: Throwable) {
            SLog.error("openSDK_LOG.QQAuth", "-->login get channel id exception.", e)
        }
        SLog.debug("openSDK_LOG.QQAuth", "-->login channelId is null ")
        BaseApi.isOEM = false
        qqAuth.authAgent.doLogin(this, "all", listener, false, null, false, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, a late SDK callback reaches no listener, because every report goes through a
        // null-safe call.
        QqPlatform.pendingListener = null
        overridePendingTransition(0, 0)
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent to the analytics SDK's push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ login request code
        if (requestCode == 11101) {
            SLog.info(
                "openSDK_LOG.Tencent",
                "handleResultData() data = null ? ${data == null}, listener = null ? ${listener == null}"
            )
            Tencent.record("handleResultData")
            // The SDK parses the returned intent and calls the matching AuthListener method; other
            // request codes are ignored here.
            UIListenerManager.getInstance().handleDataToListener(data, listener)
        }
    }

    inner class AuthListener : IUiListener {
        override fun onError(uiError: UiError?) {
            // A UI error is reported to the pending listener as a cancel.
            QqPlatform.pendingListener?.onCancel()
            finish()
        }

        override fun onComplete(response: Any?) {
            // Shared by the null-response and exception paths: it reports a data error and closes
            // the activity.
            fun error() {
                QqPlatform.pendingListener?.onError(PlatformStateException(QqPlatform, "数据错误"))
                finish()
            }

            val value = response as? JSONObject
            if (value != null) {
                // Any exception in token parsing or request setup goes to error(); for example,
                // getString throws when access_token is missing.
                runCatching {
                    val accessToken = value.getString("access_token")
                    // Only access_token is required; optString and optLong supply defaults when
                    // openid or expires_in is missing, so the flow continues.
                    val openId = value.optString("openid")
                    val expires = value.optLong("expires_in")
                    val tencent = QqSdkHelper.tencent
                    // The expiry is passed as text, e.g. expires_in 3600 becomes "3600".
                    tencent.setAccessToken(accessToken, expires.toString())
                    tencent.setOpenId(openId)
                    SLog.info("openSDK_LOG.Tencent", "getQQToken()")
                    Tencent.record("getQQToken")
                    // UserInfo reads qqAuth.token only after the access token and open id have
                    // been set on tencent.
                    val userInfo: BaseApi = UserInfo(tencent.qqAuth.token)
                    val tokenListener = TokenListener(accessToken, openId)
                    val params = userInfo.composeCGIParams()
                    // The request is asynchronous, so this path does not finish the activity;
                    // TokenListener finishes it when the response arrives.
                    HttpUtils.requestAsync(
                        userInfo.token,
                        Global.getContext(),
                        "user/get_simple_userinfo",
                        params,
                        "GET",
                        userInfo.requestListener(tokenListener)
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
     * Login succeeds even when user info fails. Errors and cancels call onComplete(null), giving a result
     * with null user info.
     */
    inner class TokenListener(val token: String, val openId: String) : IUiListener {
        override fun onError(uiError: UiError?) {
            onComplete(null)
        }

        override fun onComplete(response: Any?) {
            // The listener is read when the callback fires; if it is null, the result is dropped
            // but the activity still finishes.
            val grantListener = QqPlatform.pendingListener
            // The safe cast also turns any response that isn't a JSONObject into null user info.
            grantListener?.onSuccess(QQOAuthResult(token, openId, response as? JSONObject))

            finish()
        }

        override fun onCancel() {
            onComplete(null)
        }
    }
}
