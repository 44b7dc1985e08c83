/*
 * Connects the JPush SDK to the shared push-provider base class. start switches the SDK's debug
 * mode to match the app, initialises the SDK and resumes pushing. getRegId reads the SDK's
 * registration ID and keeps a copy in PushRegistry. stop acts only after start has run on this
 * instance, and only while this app's JPush process is running.
 */
package app.push.jiguang

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.lib.android.push.core.BasePushProvider
import app.lib.android.push.core.PushRegistry
import app.util.ContextUtils
import cn.jpush.android.api.JPushInterface
import io.belvinor.android.push.jiguang.R

class JPushProvider(context: Context) : BasePushProvider(context) {
    private var started = false

    /**
     * When the SDK returns an empty ID, the last value saved under "reg_id_jiguang" is returned
     * instead. A non-empty ID is saved before it is returned, so a later empty result still yields
     * it.
     */
    override fun getRegId(): String {
        val regId = JPushInterface.getRegistrationID(context)
        return if (regId.isEmpty()) {
            PushRegistry.loadRegId("reg_id_jiguang")
        } else {
            PushRegistry.saveRegId("reg_id_jiguang", regId)
            regId
        }
    }

    override fun clearNotification(id: Int) {
        JPushInterface.clearNotificationById(context, id)
    }

    override fun start() {
        JPushInterface.setDebugMode(ContextUtils.isDebugMode(context))
        JPushInterface.init(context)
        JPushInterface.resumePush(context)
        started = true
    }

    override fun stop() {
        // started is set only by start, so calling stop before start does nothing.
        if (!started) return
        val processName = context.getString(R.string.push_jiguang_process_name)
        val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only stop pushing while the JPush process of this app is running
        val pid = mgr.runningAppProcesses
                .orEmpty()
            .firstOrNull {
                // The expected process name is the package name with the push_jiguang_process_name
                // resource appended. The uid check limits matches to processes of this app.
                it.uid == Process.myUid() && it.processName == context.packageName + processName
            }?.pid
            ?: -1
        // -1 means no matching process was found, so stopPush is skipped.
        if (pid < 0) return
        JPushInterface.stopPush(context)
    }
}
