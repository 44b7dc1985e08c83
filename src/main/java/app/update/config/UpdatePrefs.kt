/*
 * Two boolean switches for the updater, each false until set, stored under fixed keys in
 * "update_spf".
 */
package app.update.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The updater's settings, kept in one SharedPreferences file.
 */
class UpdatePrefs(context: Context) {

    val sp: SharedPreferences = context.getSharedPreferences("update_spf", Context.MODE_PRIVATE)

    fun setIgnoreCurrentUpdate(ignore: Boolean) {
        // The core-ktx edit block applies asynchronously, but a read made right after still sees
        // the new value in memory.
        sp.edit { putBoolean("update_spf_key_ignore_current_update", ignore) }
    }

    fun isIgnoreCurrentUpdate(): Boolean {
        return sp.getBoolean("update_spf_key_ignore_current_update", false)
    }

    fun setWifiAutoDownload(enabled: Boolean) {
        sp.edit { putBoolean("update_spf_key_wifi_auto_download", enabled) }
    }

    fun isWifiAutoDownload(): Boolean {
        return sp.getBoolean("update_spf_key_wifi_auto_download", false)
    }
}
