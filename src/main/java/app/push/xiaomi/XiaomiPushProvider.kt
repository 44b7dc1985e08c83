package app.push.xiaomi

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Log
import app.lib.android.push.core.BasePushProvider
import app.lib.android.push.core.PushRegistry
import app.util.ContextUtils
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import java.util.concurrent.TimeUnit
import m.d0.c.a.a0
import m.d0.c.a.b_2
import m.d0.c.a.c
import m.d0.c.a.h_2
import m.d0.c.a.k0
import m.d0.c.a.m_2
import m.d0.d.a6
import m.d0.d.c8
import m.d0.d.d8
import m.d0.d.f_2
import m.d0.d.i8.x
import m.d0.d.j8

class XiaomiPushProvider(context: Context) : BasePushProvider(context) {
    private val appId: String
    private val appKey: String

    init {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val metaData = appInfo.metaData
        appId = metaData.getString("MI_PUSH_APP_ID").orEmpty().trim()
        appKey = metaData.getString("MI_PUSH_APP_KEY").orEmpty().trim()

        // XiaomiLogger is installed only in a debuggable app. Both branches then call
        // b_2.a(context).
        if (!ContextUtils.isDebugMode(context)) {
            b_2.a = true
            b_2.a(context)
        } else {
            b_2.b = XiaomiLogger()
            b_2.a(context)
        }
    }

    private var registered = false

    override fun getRegId(): String {
        val regId = h_2.o(context).orEmpty()
        return if (regId.isEmpty()) {
            PushRegistry.loadRegId("reg_id_xiaomi")
        } else {
            PushRegistry.saveRegId("reg_id_xiaomi", regId)
            regId
        }
    }

    override fun clearNotification(id: Int) {
        a0.c(context).e(id, 0)
    }

    override fun start() {
        val configuration = m_2()
        h_2.g(context, "context")
        h_2.g(appId, "appID")
        h_2.g(appKey, "appToken")
        // Falls back to the given context when it has no application context.
        h_2.a_4 = context.applicationContext
        if (h_2.a_4 == null) {
            h_2.a_4 = context
        }
        val sdkContext = h_2.a_4
        j8.a = sdkContext.applicationContext
        // The connectivity receiver is registered at runtime only once, and its broadcasts arrive
        // on the c8.a() handler. Any failure is only logged, so start() still goes on to schedule
        // registration.
        if (!NetworkStatusReceiver.a) {
            val receiverContext = h_2.a_4
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                filter.addCategory("android.intent.category.DEFAULT")
                val applicationContext = receiverContext.applicationContext
                val receiver = NetworkStatusReceiver(null)
                applicationContext?.registerReceiver(receiver, filter, null, c8.a())
                val name = ComponentName(receiverContext, NetworkStatusReceiver::class.java)
                c8.a().post(d8(receiverContext, name))
            } catch (e: Throwable) {
                m.e.a.a.a.Z("dynamic register network status receiver failed:", e)
            }
        }
        // The configuration must be set on this manager before the registration task below is
        // scheduled.
        val manager = k0.d(h_2.a_4)
        manager.c = configuration
        manager.d = x.b(manager.b).f(a6.AggregatePushSwitch.a(), true)
        val scheduler = f_2.a(sdkContext)
        // Registration is queued with zero delay, so registered becomes true before the task has
        // actually run.
        scheduler.b.schedule(c(appId, appKey, null, null), 0, TimeUnit.SECONDS)
        registered = true
    }

    override fun stop() {
        if (!registered) {
            return
        }
        h_2.F(context)
        // The cached ID is cleared right away instead of waiting for an unregister callback.
        PushRegistry.clearRegId("reg_id_xiaomi")
    }

    /**
     * Only errors with a throwable reach Logcat; log() discards plain messages.
     */
    private class XiaomiLogger : m.d0.a.a.a.a {
        override fun a(content: String, t: Throwable) {
            Log.e("ifpush", content, t)
        }

        override fun log(content: String) {
        }
    }
}
