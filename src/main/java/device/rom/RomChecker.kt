/*
 * Sorts the device maker from Build.BRAND into vendor families, computing each flag lazily only
 * once.
 */
package device.rom

import android.os.Build
import java.util.Locale

object RomChecker {
  private val brand by lazy { Build.BRAND.lowercase(Locale.US) }
  /**
   * Sub-brands count with their parent, so an Honor device reports isHuawei.
   */
  val isHuawei by lazy { brand in listOf("huawei", "honor") }
  val isXiaomi by lazy { brand in listOf("xiaomi", "redmi") }
  val isOppo by lazy { brand in listOf("oppo", "realme") }
  val isOnePlus by lazy { brand == "oneplus" }
  val isVivo by lazy { brand == "vivo" }
  val isMeizu by lazy { brand == "meizu" }
}
