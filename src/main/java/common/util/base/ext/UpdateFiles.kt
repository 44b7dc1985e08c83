/*
 * Covers one update file from download to install. The file lives at a fixed location, verifyFile
 * checks its bytes against the Upgrade's md5, and install hands it on with a force flag that only
 * the permission path carries.
 */
package common.util.base.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import io.belvinor.android.update.activity.RequestPermissionActivity
import io.belvinor.android.update.model.Upgrade
import java.io.File
import java.security.MessageDigest

/**
 * Where the update APK is downloaded: Downloads/update/update.apk in the app's external files.
 * Null without external storage.
 */
fun Context.getTargetApkFile(): File? {
    val downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
    // The same path every time, so a new download replaces the previous update.apk; the parent
    // folder is created on demand.
    return File(downloadDir, "update/update.apk").apply { parentFile?.mkdirs() }
}

/**
 * True when the file exists and its md5 is the upgrade's (case ignored).
 */
fun Upgrade.verifyFile(file: File): Boolean {
    if (!file.isFile) {
        return false
    }
    val digest = MessageDigest.getInstance("MD5")
    file.inputStream().use { input ->
        val buffer = ByteArray(8192)
        var len: Int
        while (input.read(buffer).also { len = it } >= 0) {
            digest.update(buffer, 0, len)
        }
    }
    // Each of the 16 digest bytes becomes two lowercase hex digits, e.g. 0x0a as 0a, giving 32
    // characters.
    val fileMd5 = digest.digest().joinToString("") { "%02x".format(it) }
    return fileMd5.equals(md5, ignoreCase = true)
}

/**
 * Opens the system installer for the APK. From Android 8 on, while the app may not install
 * packages, RequestPermissionActivity asks for that first.
 */
fun Context.install(file: File, force: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
        startActivity(
            Intent(this, RequestPermissionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("key_apk_file", file)
                .putExtra("key_is_force_update", force)
        )
        return
    }
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(this, "$packageName.update.fileprovider", file)
    } else {
        Uri.fromFile(file)
    }
    startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}
