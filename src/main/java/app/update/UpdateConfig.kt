package app.update

import app.update.core.UpdateManager
import app.update.dialog2.UpdateDialogView
import app.update.dialog2.UpdateListener
import app.update.error.NotInstalledException

object UpdateConfig {

    @JvmField
    internal var provider: UpdateListener = UpdateDialogView()

    @JvmField
    internal var initialized = false

    lateinit var handler: UpdateManager

    /**
     * 是否开启更新静默下载
     */
    val isSilentDownloadEnabled: Boolean
        get() = when (initialized) {
            true -> handler.settingConfig.preferences.getBoolean("update_silent_download", false)
            false -> throw NotInstalledException()
        }
}
