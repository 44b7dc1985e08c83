/*
 * Compares the SHA-1 fingerprint of the app's signing certificates with an expected hex hash; on a
 * mismatch it shows a toast and exits the process three seconds later. attach must run first,
 * because it sets SignatureUtils.mainHandler, which showToast relies on. invoke reads signatures
 * through signingInfo on API 28+ or the older signatures array, then parses and digests each one.
 */
package app.security

import android.content.Context
import android.os.Handler
import android.content.pm.PackageManager
import app.security.SignatureUtils.toHex
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import kotlin.system.exitProcess

class SignatureVerifier(
  private val context: Context,
  private val expectedHash: String,
) : () -> Unit {

  companion object {
    /**
     * Runs the check now; a mismatch posts the toast and the exit to the main thread.
     */
    fun attach(context: Context, expectedHash: String) {
      SignatureUtils.mainHandler = Handler(context.mainLooper)
      SignatureVerifier(context, expectedHash).invoke()
    }
  }

  private fun showToast() {
    SignatureUtils.mainHandler.post(Toast(context))
    SignatureUtils.mainHandler.postDelayed({ exitProcess(0) }, 3000)
  }

  override fun invoke() {
    // signatures
    val packageInfo = with(context) {
      packageManager.getPackageInfo(
        packageName,
        if (SignatureUtils.sdkAbove28) {
          @Suppress("deprecation")
          PackageManager.GET_SIGNING_CERTIFICATES
        } else {
          PackageManager.GET_SIGNATURES
        }
      )
    }
    // On API 28+, the current signers are used when there are several, otherwise the rotation
    // history; a null signingInfo yields null, and the loop is skipped.
    val signatures = if (SignatureUtils.sdkAbove28) {
      val signingInfo = packageInfo.signingInfo
      if (signingInfo?.hasMultipleSigners() == true) {
        signingInfo.apkContentsSigners
      } else {
        signingInfo?.signingCertificateHistory
      }
    } else {
      @Suppress("deprecation")
      packageInfo.signatures
    }

    signatures?.forEach { signature ->
      val cert = try {
        ByteArrayInputStream(signature.toByteArray()).let { bis ->
          CertificateFactory.getInstance("X509")
            .generateCertificate(bis)
            .let { it as X509Certificate }
            .also { bis.close() }
        }
      } catch (e: Throwable) {
        // A certificate that fails to parse ends the whole check with no toast, and so does a
        // digest failure below.
        return
      }
      val calculatedFingerprint = try {
        MessageDigest.getInstance("SHA1")
          .digest(cert.encoded)
          .toHex()
      } catch (e: Throwable) {
        return
      }

      // 期望的哈希值可能带有 : 分隔符，比较前去掉
      if (calculatedFingerprint == expectedHash.replace(":", "")
          .lowercase(Locale.getDefault())
      ) {
        // 哈希值一致，直接返回
        return
      } else {
        // Each mismatching certificate seen before a match posts another toast and exit, while a
        // match returns at once and leaves later certificates unchecked.
        showToast()
      }
    }
  }
}
