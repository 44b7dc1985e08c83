/*
 * Gates the startup that needs consent behind installApproved and a once-per-process started flag.
 * initialize registers the analytics super properties, then sets up device ids, the UUID store,
 * push, the OAID lookup and finally the ad SDK. The ad SDK's ready callback flips
 * AdState.initialized. installApproved prefers an in-memory value over the stored install_approved
 * preference. The setter never writes that preference, so a value set here lasts only for this
 * process.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import ads.callback.AdManagerCallback
import com.ab.ads.abadinterface.ABAdManager
import com.ab.ads.abadinterface.ABAdSDK
import io.belvinor.uufriends.R
import app.oaid.impl.IdCallbackAdapter
import app.oaid.impl.OaidManager
import oaid.vendors.IdHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.belvinor.uufriends.rn.module.PushModule
import io.app.common.system.device.DeviceIds
import io.app.common.system.device.UuidStore
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Starts the parts that wait for the user's consent (JS `Biz.installExternalModules`). It runs at every process
 * start and again after consent; before consent it does nothing, and after the first run it does nothing again.
 */
object AppInitializer : KoinComponent {

    /**
     * Set to true before any step runs, so a later call returns early even if one of the steps
     * below threw partway.
     */
    private var started = false

    /**
     * Fetched through Koin's Context on every read of the property.
     */
    val preferences: SharedPreferences
        get() = get<Context>().getSharedPreferences("app_initializer", Context.MODE_PRIVATE)

    /**
     * Null until the setter runs; after that it wins over the stored preference.
     */
    private var approved: Boolean? = null

    var installApproved: Boolean
        get() = approved ?: preferences.getBoolean("install_approved", false)
        set(value) {
            approved = value
        }

    fun initialize() {
        if (!installApproved || started) return
        started = true
        val context: Context = get()
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(SuperPropertiesProvider.INSTANCE)

        // device ids
        DeviceIds.instance.init(context)
        UuidStore.init(context)

        // push
        PushModule.start(context)

        // OAID
        IdHelper(IdCallbackAdapter(OaidManager.getInstance())).loadDefault(context)

        // the ad SDK
        ABAdSDK.init(context, context.getString(R.string.ad_ab_app_id), context.getString(R.string.ad_ab_pos_id),
                context.getString(R.string.ad_tt_app_id), context.getString(R.string.ad_tt_app_name),
                context.getString(R.string.ad_gdt_app_id), context.getString(R.string.ad_bd_app_id),
                context.getString(R.string.ad_inmobi_app_id), context.getString(R.string.ad_ks_app_id), true,
                object : AdManagerCallback {
                    override fun onManagerReady(mgr: ABAdManager) {
                        // Only this callback sets the flag, and nothing here clears it, so it
                        // stays true for the rest of the process.
                        AdState.initialized = true
                    }

                    override fun onTokenReady(token: String?) {
                        // This callback only logs the token as a warning; AdState.initialized
                        // stays false unless onManagerReady also runs.
                        Log.w("AppInitializer", "ad SDK not started: $token")
                    }
                })
    }
}
