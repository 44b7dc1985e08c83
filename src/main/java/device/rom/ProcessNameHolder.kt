/*
 * Reads the current process name once, by reflection on ActivityThread, and caches it.
 */
package device.rom

object ProcessNameHolder {

    val processNameLazy: String by lazy {
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.invoke(null) as? String
        } catch (ignored: Exception) {
            // Any failure or non-String result gives an empty string, never null.
            null
        } ?: ""
    }

}
