/*
 * Works as a function the updater calls with its UpdatePrefs. Each call writes
 * update_spf_key_is_beta from BuildConfig.DEBUG, so release builds set it back to false.
 */
package app.analytics

import androidx.core.content.edit
import app.update.config.UpdatePrefs
import io.belvinor.uufriends.BuildConfig

/**
 * The app's updater settings: debug builds check the beta endpoint.
 */
object UpdateSettingConfig : (UpdatePrefs) -> Unit {
    override fun invoke(prefs: UpdatePrefs) {
        prefs.sp.edit { putBoolean("update_spf_key_is_beta", BuildConfig.DEBUG) }
    }
}
