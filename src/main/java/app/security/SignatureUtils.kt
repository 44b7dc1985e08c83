/*
 * Holds state shared by the signature check: whether the device runs API 28 or newer, the
 * main-thread handler, and a byte-to-hex formatter.
 */
package app.security

import android.os.Build
import android.os.Handler

object SignatureUtils {
  val sdkAbove28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

  lateinit var mainHandler: Handler

  fun ByteArray.toHex(): String {
    val sb = StringBuilder(size * 2)
    this.forEach { b ->
      sb.append(String.format("%02x", b))
    }
    return sb.toString()
  }
}
