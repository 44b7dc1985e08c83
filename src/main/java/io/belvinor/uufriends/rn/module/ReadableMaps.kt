/*
 * Each bridge type is read with its own getter and then cast, so a String read as Boolean gives
 * null.
 */
package io.belvinor.uufriends.rn.module

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

/**
 * A payload entry as the requested type, or null when it is missing, null or of another type.
 */
internal inline fun <reified T> ReadableMap.getOrNull(key: String): T? {
    if (!hasKey(key)) return null
    val value: Any? = when (getType(key)) {
        ReadableType.String -> getString(key)
        // Numbers become Int only when Int is asked for, else Double, so asking for Long gives
        // null.
        ReadableType.Number -> if (T::class == Int::class) getInt(key) else getDouble(key)
        ReadableType.Boolean -> getBoolean(key)
        ReadableType.Map -> getMap(key)
        ReadableType.Array -> getArray(key)
        else -> null
    }
    return value as? T
}
