/*
 * Push provider on top of HeytapPushManager that reads the app key and secret from manifest
 * meta-data when it is built. start() registers with the SDK and stop() unregisters, but only
 * after a start. The registration ID is cached through PushRegistry under "reg_id_oppo". The SDK
 * callback stores and reports a new ID on success and clears the cache when unregistering
 * succeeds.
 */
package app.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import app.lib.android.push.core.BasePushProvider
import app.lib.android.push.core.PushRegistry
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class OppoPushProvider(context: Context) : BasePushProvider(context) {
    private val appKey: String
    private val appSecret: String

    init {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // Missing meta-data keys become empty strings through orEmpty, and trim strips surrounding
        // whitespace.
        val metaData = appInfo.metaData
        appKey = metaData.getString("OPPO_PUSH_APP_KEY").orEmpty().trim()
        appSecret = metaData.getString("OPPO_PUSH_APP_SECRET").orEmpty().trim()
    }

    private var registered = false

    override fun getRegId(): String {
        // Prefers the live SDK ID and refreshes the cache with it; when the SDK returns null or
        // empty, the last stored ID is returned instead.
        val registerID = HeytapPushManager.getRegisterID().orEmpty()
        return if (registerID.isEmpty()) {
            PushRegistry.loadRegId("reg_id_oppo")
        } else {
            PushRegistry.saveRegId("reg_id_oppo", registerID)
            registerID
        }
    }

    override fun start() {
        HeytapPushManager.requestNotificationPermission()
        HeytapPushManager.register(context, appKey, appSecret, OppoPushCallback())
        // The flag is set as soon as registration is requested, before onRegister confirms it, so
        // a later stop() will call unRegister.
        registered = true
    }

    override fun stop() {
        if (!registered) {
            return
        }
        HeytapPushManager.unRegister()
        registered = false
    }

    private class OppoPushCallback : ICallBackResultService {

        // 获取通知状态的回调
        override fun onGetNotificationStatus(code: Int, status: Int) {}

        // OPPO推送服务消息注册的状态回调，通过回调获取rom注册id
        override fun onRegister(code: Int, registerId: String) {
            // A non-zero result code leaves the cached ID untouched and reports nothing.
            if (code != 0) {
                return
            }
            // Saving and reporting are handed to PushRegistry.runOnBackground instead of running
            // inline in the SDK callback.
            PushRegistry.runOnBackground {
                PushRegistry.saveRegId("reg_id_oppo", registerId)
                PushRegistry.notifyRegistered("OPPO", registerId)
            }
        }

        // 反注册的状态回调
        override fun onUnRegister(code: Int) {
            if (code != 0) {
                return
            }
            // The cached ID is cleared only when unregistering reports success (code 0).
            PushRegistry.runOnBackground { PushRegistry.clearRegId("reg_id_oppo") }
        }

        // 设置/获取push服务开关的状态回调
        override fun onGetPushStatus(code: Int, status: Int) {}

        // 设置推送时间的回调
        override fun onSetPushTime(code: Int, pushTime: String) {}

        // 错误回调
        override fun onError(code: Int, msg: String?) {}
    }
}
