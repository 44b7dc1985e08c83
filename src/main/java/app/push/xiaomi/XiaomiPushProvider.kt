/*
 * Push provider over MiPushClient that reads the app ID and key from manifest meta-data. At
 * construction it routes SDK logging to XiaomiLogger in debug mode and otherwise turns off the
 * push file log. start() registers the app. stop() unregisters and clears the cached ID, but only
 * after a start. getRegId prefers the live ID, caches it under "reg_id_xiaomi" and otherwise
 * returns the stored value. clearNotification passes the id straight to MiPushClient.
 */
package app.push.xiaomi

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.lib.android.push.core.BasePushProvider
import app.lib.android.push.core.PushRegistry
import app.util.ContextUtils
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.PushConfiguration

class XiaomiPushProvider(context: Context) : BasePushProvider(context) {
    private val appId: String
    private val appKey: String

    init {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val metaData = appInfo.metaData
        // Missing meta-data keys become empty strings, trimmed of whitespace.
        appId = metaData.getString("MI_PUSH_APP_ID").orEmpty().trim()
        appKey = metaData.getString("MI_PUSH_APP_KEY").orEmpty().trim()

        // XiaomiLogger is installed only in a debuggable app; otherwise the push file log is
        // turned off.
        if (!ContextUtils.isDebugMode(context)) {
            Logger.disablePushFileLog(context)
        } else {
            Logger.setLogger(context, XiaomiLogger())
        }
    }

    private var registered = false

    override fun getRegId(): String {
        // If MiPushClient has no ID yet, the value saved from an earlier call is returned; a
        // non-empty ID overwrites that cache.
        val regId = MiPushClient.getRegId(context).orEmpty()
        return if (regId.isEmpty()) {
            PushRegistry.loadRegId("reg_id_xiaomi")
        } else {
            PushRegistry.saveRegId("reg_id_xiaomi", regId)
            regId
        }
    }

    override fun clearNotification(id: Int) {
        MiPushClient.clearNotification(context, id)
    }

    override fun start() {
        MiPushClient.registerPush(context, appId, appKey, PushConfiguration())
        registered = true
    }

    override fun stop() {
        if (!registered) {
            return
        }
        MiPushClient.unregisterPush(context)
        // The cached ID is cleared right after the unregister request, without waiting for a
        // callback.
        PushRegistry.clearRegId("reg_id_xiaomi")
    }

    /**
     * Forwards only SDK log entries that carry a throwable to Log.e under the "ifpush" tag; plain
     * messages and tag changes are dropped.
     */
    private class XiaomiLogger : LoggerInterface {
        override fun log(content: String, t: Throwable) {
            Log.e("ifpush", content, t)
        }

        override fun log(content: String) {
        }

        override fun setTag(tag: String) {
        }
    }
}
