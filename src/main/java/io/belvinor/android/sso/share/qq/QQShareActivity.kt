/*
 * Runs a QQ share from a transparent step: onCreate builds the share params from
 * BaseQqShare.currentShare on a background executor, then posts a PendingShareAction with this
 * activity back to the main thread. QQ's reply arrives in onActivityResult, which looks up a
 * listener registered with UIListenerManager for the request code's action and otherwise uses this
 * activity itself. The result intent is turned into exactly one onComplete, onError or onCancel
 * call in most branches. This activity's own callbacks forward to the static BaseQqShare.listener
 * and finish, and onDestroy clears that shared static state.
 */
package io.belvinor.android.sso.share.qq

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.sso.share.InvokeRunnable
import app.sso.share.ShareExecutors
import app.share.qq.message.BaseQqShare
import app.share.qq.message.PendingShareAction
import app.sso.share.shareError
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject
import com.tencent.connect.common.UIListenerManager
import com.tencent.open.log.SLog
import com.tencent.open.utils.SystemUtils
import com.tencent.open.utils.Util
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQShareActivity : Activity(), IUiListener {

    /**
     * Lazy, so the label lookup runs on first use, which is inside the executor task in onCreate,
     * off the main thread.
     */
    val appName by lazy {
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // The params are built on the executor thread, and the second post returns to the main
        // thread, where PendingShareAction gets this activity and the built params.
        ShareExecutors.executor.value.execute(InvokeRunnable {
            val params = BaseQqShare.currentShare.buildParams(baseContext, appName)
            ShareExecutors.mainHandler.value.post(InvokeRunnable(PendingShareAction(this, params)))
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // BaseQqShare holds these statically, so they outlive this activity unless cleared here.
        BaseQqShare.listener = null
        BaseQqShare.pendingMessage = null
        overridePendingTransition(0, 0)
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SLog.info(
            "openSDK_LOG.Tencent",
            "onActivityResultData() reqcode = $requestCode, resultcode = $resultCode, data = null ? ${data == null}, listener = null ? false"
        )
        Tencent.record("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode)
        val manager = UIListenerManager.getInstance()
        SLog.info("openSDK_LOG.UIListenerManager", "onActivityResult req=$requestCode res=$resultCode")
        // The request code is mapped to an action name; a null action skips the listener lookup
        // entirely.
        val action = SystemUtils.getActionFromRequestcode(requestCode)
        val registered: IUiListener? = if (action == null) {
            SLog.warn("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
            null
        } else {
            manager.getListener(action)
        }
        // Without a registered listener the result is delivered to this activity
        val listener: IUiListener = if (registered == null) {
            // These three request codes only get a warning logged; every other code falls through
            // silently, and in all cases this activity becomes the listener.
            when (requestCode) {
                11101 -> SLog.warn(
                    "openSDK_LOG.UIListenerManager",
                    "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728"
                )
                11105 -> SLog.warn(
                    "openSDK_LOG.UIListenerManager",
                    "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728"
                )
                11106 -> SLog.warn(
                    "openSDK_LOG.UIListenerManager",
                    "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728"
                )
            }
            this
        } else {
            registered
        }
        // Any result code other than RESULT_OK, including a user cancel, is reported as onCancel.
        if (resultCode == Activity.RESULT_OK) {
            // A successful result code with no intent still counts as a failure and is reported
            // with error code -6.
            if (data == null) {
                listener.onError(UiError(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null."))
            } else {
                // key_action picks the parsing scheme: "action_login", the five share and avatar
                // style actions read from "result" and "response", or any other value, including
                // null, read like login.
                val keyAction = data.getStringExtra("key_action")
                if ("action_login" == keyAction) {
                    val errorCode = data.getIntExtra("key_error_code", 0)
                    // A missing key_error_code defaults to 0, so a reply without one is treated as
                    // success.
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        // With no response string the listener still completes, with an empty
                        // JSONObject.
                        if (response != null) {
                            try {
                                listener.onComplete(Util.parseJson(response))
                            } catch (e: JSONException) {
                                // A response that fails to parse becomes an error with code -4,
                                // passing the raw text as the detail.
                                listener.onError(UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response))
                                SLog.error("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e)
                            }
                        } else {
                            SLog.debug("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete")
                            listener.onComplete(JSONObject())
                        }
                    } else {
                        SLog.warn("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = $errorCode")
                        listener.onError(
                            UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail"))
                        )
                    }
                } else if ("action_share" != keyAction && "action_request_avatar" != keyAction &&
                    "action_request_dynamic_avatar" != keyAction &&
                    "action_request_set_emotion" != keyAction && "guildOpen" != keyAction
                ) {
                    // Same decoding as the login branch, but a JSON failure here is not logged.
                    val errorCode = data.getIntExtra("key_error_code", 0)
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        if (response != null) {
                            try {
                                listener.onComplete(Util.parseJson(response))
                            } catch (e: JSONException) {
                                listener.onError(UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response))
                            }
                        } else {
                            listener.onComplete(JSONObject())
                        }
                    } else {
                        listener.onError(
                            UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail"))
                        )
                    }
                } else {
                    // A result value other than "cancel", "error" or "complete", including null,
                    // reaches no callback at all.
                    val result = data.getStringExtra("result")
                    val response = data.getStringExtra("response")
                    if ("cancel" == result) {
                        listener.onCancel()
                    } else if ("error" == result) {
                        // String concatenation turns a null response into the text "null", so the
                        // detail is never null.
                        listener.onError(UiError(-6, "unknown error", response + ""))
                    } else if ("complete" == result) {
                        try {
                            // With no response the listener completes with a default object whose
                            // "ret" is 0.
                            listener.onComplete(JSONObject(response ?: "{\"ret\": 0}"))
                        } catch (e: JSONException) {
                            SLog.error("openSDK_LOG.UIListenerManager", "JSONException", e)
                            listener.onError(UiError(-4, "json error", response + ""))
                        }
                    }
                }
            }
        } else {
            listener.onCancel()
        }
    }

    /**
     * These three callbacks run only when this activity was chosen as the listener. Each forwards
     * to BaseQqShare.listener if one is set, then finishes.
     */
    override fun onCancel() {
        BaseQqShare.listener?.onCancel()
        finish()
    }

    override fun onError(error: UiError?) {
        // A null error or a null message becomes an empty string before shareError builds the
        // reported error.
        BaseQqShare.listener?.onError(BaseQqShare.currentShare.shareError(error?.errorMessage ?: ""))
        finish()
    }

    override fun onComplete(response: Any?) {
        BaseQqShare.listener?.onSuccess()
        finish()
    }
}
