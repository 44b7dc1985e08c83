/*
 * Holds the updater's global state. install builds the UpdateManager, stores the app info in
 * UpdateHolder and registers the activity tracker. The other members read that state, so install
 * must run first.
 */
package app.update

import android.app.Application
import android.content.Context
import app.update.config.AppInfo
import app.update.config.UpdatePrefs
import app.update.core.UpdateManager
import app.update.dialog2.UpdateDialogView
import app.update.dialog2.UpdateListener
import app.update.error.NotInstalledException
import app.update.listener.TrackerHolder

object UpdateConfig {

    /**
     * UpdateHandlerProvider reads this on each call, so replacing it after install still changes
     * the listener the manager gets.
     */
    @JvmField
    internal var provider: UpdateListener = UpdateDialogView()

    @JvmField
    internal var initialized = false

    lateinit var handler: UpdateManager

    /**
     * Installs the updater: its settings, the app's identity for the check, and the tracker of
     * the foreground activity that the dialog and toasts use.
     */
    fun install(context: Context, settingConfigFunc: (UpdatePrefs) -> Unit, paramFunc: AppInfo.() -> Unit) {
        handler = UpdateManager(context, settingConfigFunc, UpdateHandlerProvider)
        UpdateHolder.param = AppInfo().apply(paramFunc)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(TrackerHolder.tracker)
        // Set last. isSilentDownloadEnabled checks it, so a read before install throws
        // NotInstalledException instead of touching the unset handler.
        initialized = true
    }

    /**
     * A new upgrade is then downloaded without asking while the device is on Wi-Fi.
     */
    fun enableWifiAutoDownload() {
        handler.preferences.setWifiAutoDownload(true)
    }

    /**
     * A plain service start needs the app in the foreground from Android 8 on.
     */
    fun canStartServiceDirectly(): Boolean {
        return TrackerHolder.tracker.activity != null
    }

    /**
     * 是否开启更新静默下载
     */
    val isSilentDownloadEnabled: Boolean
        get() = when (initialized) {
            true -> handler.preferences.sp.getBoolean("update_silent_download", false)
            false -> throw NotInstalledException()
        }
}
