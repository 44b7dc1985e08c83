/*
 * Both put forms write into the wrapped map through putToMap. The JvmName rename is needed because
 * the extension form also compiles to put(String, Object) on the JVM, and the two would clash.
 */
package app.rn.bridge

import app.rn.util.putToMap
import com.facebook.react.bridge.WritableMap

class MapBuilder(val map: WritableMap) {
  fun String.put(value: Any?) {
    map.putToMap(this, value)
  }

  @JvmName("putValue")
  fun put(key: String, value: Any?) {
    map.putToMap(key, value)
  }
}
