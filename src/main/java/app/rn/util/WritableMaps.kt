/*
 * Converts Kotlin, Java and org.json values into React Native bridge maps and arrays. putToMap and
 * pushToArray share one type ladder. A value outside that ladder first tries toWritableMap, then
 * toWritableArray, then its string. toWritableArray calls pushToArray on each element, so nested
 * lists become nested arrays.
 */
package app.rn.util

import app.rn.bridge.MapBuilder
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a WritableMap with `"key".put(value)` or `put("key", value)`.
 */
fun writableMapOf(block: MapBuilder.() -> Unit): WritableMap = Arguments.createMap().also { MapBuilder(it).block() }

/**
 * Puts a value by its type: maps and JSON objects become maps, lists and JSON arrays become arrays, null and
 * JSONObject.NULL become null, anything else unknown its string.
 */
fun WritableMap.putToMap(key: String, value: Any?) {
    // The order of branches matters: Int is tested before Number, so 5 stays an int while 5L or
    // 2.5f go as doubles (5.0, 2.5).
    when (value) {
        // JSONObject.NULL is matched here too, so a JSON null becomes a bridge null rather than
        // the string "null".
        null, JSONObject.NULL -> putNull(key)
        is String -> putString(key, value)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Number -> putDouble(key, value.toDouble())
        is ReadableMap -> putMap(key, value)
        is ReadableArray -> putArray(key, value)
        else -> toWritableMap(value)?.let { putMap(key, it) }
                ?: toWritableArray(value)?.let { putArray(key, it) }
                ?: putString(key, value.toString())
    }
}

private fun WritableArray.pushToArray(value: Any?) {
    when (value) {
        null, JSONObject.NULL -> pushNull()
        is String -> pushString(value)
        is Boolean -> pushBoolean(value)
        is Int -> pushInt(value)
        is Number -> pushDouble(value.toDouble())
        is ReadableMap -> pushMap(value)
        is ReadableArray -> pushArray(value)
        else -> toWritableMap(value)?.let { pushMap(it) }
                ?: toWritableArray(value)?.let { pushArray(it) }
                ?: pushString(value.toString())
    }
}

/**
 * Map keys become strings through toString, so a null key is stored as "null", and two keys with
 * the same string end up as one entry.
 */
private fun toWritableMap(value: Any): WritableMap? = when (value) {
    is Map<*, *> -> writableMapOf { value.forEach { (k, v) -> k.toString().put(v) } }
    is JSONObject -> writableMapOf { value.keys().forEach { it.put(value.opt(it)) } }
    else -> null
}

/**
 * JSONArray elements are read with opt by index, so JSONObject.NULL entries reach pushToArray and
 * become bridge nulls.
 */
private fun toWritableArray(value: Any): WritableArray? = when (value) {
    is Iterable<*> -> Arguments.createArray().apply { value.forEach { pushToArray(it) } }
    is JSONArray -> Arguments.createArray().apply { (0 until value.length()).forEach { pushToArray(value.opt(it)) } }
    else -> null
}
