/*
 * init adds a UUID only when the key is absent, so later calls and restarts keep the first value.
 */
package io.app.common.system.device

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

/**
 * Keeps one random UUID per install under "uuid"; [preferences] stays null until [init] ran.
 */
object UuidStore {
    var preferences: SharedPreferences? = null
        private set

    fun init(context: Context) {
        val prefs = context.getSharedPreferences("uuid_store", Context.MODE_PRIVATE)
        if (prefs.getString("uuid", null) == null) {
            // edit uses apply by default, so the write reaches disk in the background.
            prefs.edit { putString("uuid", UUID.randomUUID().toString()) }
        }
        preferences = prefs
    }
}
