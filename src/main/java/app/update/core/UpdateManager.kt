/*
 * Runs the app-update flow. checkUpgrade clears the skip flag whenever a new version string
 * arrives, then either hands the upgrade to promptUpdate or deletes the update download folder.
 * promptUpdate reuses a verified APK for install, downloads without asking on Wi-Fi when
 * auto-download is enabled, or shows the listener's dialog, whose choice goes to downloadOrInstall
 * or handleCancel. Downloads run in DownloadService, bridged into an RxJava Single through the
 * shared UpdateListenerHolder and verified afterwards, with failures going to handleError.
 * pendingUpgrade is the shared state, and force updates call checkUpgrade again after cancel,
 * error or install so the prompt comes back.
 */
package app.update.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.update.UpdateConfig
import app.update.config.UpdatePrefs
import app.update.dialog2.UpdateListener
import app.update.dialog2.UserChoice
import app.update.error.DownloadException
import app.update.error.FileMd5Exception
import app.update.listener.DownloadEmitter
import app.update.download2.UpdateListenerHolder
import app.update.listener.ClearDownloadListenerAction
import common.util.base.ext.getTargetApkFile
import common.util.base.ext.install
import common.util.base.ext.verifyFile
import io.belvinor.android.update.download.DownloadService
import io.belvinor.android.update.model.Upgrade
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

class UpdateManager(
    context: Context,
    settingConfigFunc: (UpdatePrefs) -> Unit,
    viewListenerFunc: () -> UpdateListener
) {

    private val appContext = context.applicationContext
    /**
     * Called each time a listener is needed rather than cached, so each notification goes to
     * whatever listener it returns at that moment.
     */
    private val listenerProvider = viewListenerFunc

    /**
     * settingConfigFunc runs once here, at construction, so the prefs are configured before any
     * check reads them.
     */
    val preferences = UpdatePrefs(context).apply(settingConfigFunc)

    /**
     * Dedupe guard for prompting. It is cleared on error, cancel, install or when no dialog is
     * shown, so the same upgrade can prompt again. A finished download prompts again to install.
     */
    private var pendingUpgrade: Upgrade? = null

    /**
     * byUser marks a manual check: only then is "already latest" reported, and in promptUpdate it
     * shows the dialog even when this version was skipped.
     */
    fun checkUpgrade(upgrade: Upgrade, byUser: Boolean) {
        val currentVersion = upgrade.availableVersion
        val sharedPreferences = preferences.sp
        val savedVersion = sharedPreferences.getString("update_spf_key_current_update_version", null)
        // A first check (saved value null) also counts as a change. For example, saved 1.2.0 and
        // incoming 1.3.0 clears the skip flag and stores 1.3.0, so a skip applies only to the
        // version it was made for.
        if (currentVersion != savedVersion) {
            preferences.setIgnoreCurrentUpdate(false)
            sharedPreferences.edit {
                putString("update_spf_key_current_update_version", upgrade.availableVersion)
            }
        }
        if (upgrade.hasUpdate) {
            if (pendingUpgrade == upgrade) {
                // 和 pendingUpgrade 一模一样时，不重复响应
                return
            }
            pendingUpgrade = upgrade
            promptUpdate(byUser)
        } else {
            if (byUser) {
                listenerProvider().notifyAlreadyLatestVersion()
            }
            // getExternalFilesDir returns null when external storage is unavailable, and then
            // nothing is deleted.
            appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { downloadDir ->
                File(downloadDir, "/update")
            }?.deleteRecursively()
        }
    }

    /**
     * Only DownloadException and FileMd5Exception reach the listener; other throwables produce no
     * notification, but the guard is still cleared.
     */
    fun handleError(upgrade: Upgrade, byUser: Boolean, throwable: Throwable) {
        val listener = listenerProvider()
        when (throwable) {
            is DownloadException -> listener.notifyDownloadFail(throwable)
            is FileMd5Exception -> listener.notifyFileMD5Invalid(throwable)
        }
        pendingUpgrade = null
        if (upgrade.forceUpdate) {
            checkUpgrade(upgrade, byUser)
        }
    }

    /**
     * A force update can't be dismissed, because the re-check prompts again at once. Otherwise
     * Ignore sets the skip flag, which promptUpdate honours for automatic checks until the version
     * changes.
     */
    fun handleCancel(upgrade: Upgrade, byUser: Boolean, ignoreThisUpdate: Boolean) {
        pendingUpgrade = null
        if (upgrade.forceUpdate) {
            checkUpgrade(upgrade, byUser)
        } else if (ignoreThisUpdate) {
            preferences.setIgnoreCurrentUpdate(true)
        }
    }

    @SuppressLint("CheckResult")
    fun downloadOrInstall(
        install: Boolean,
        file: File?,
        upgrade: Upgrade,
        byUser: Boolean,
    ) {
        if (install) {
            // install apk
            appContext.install(file!!, upgrade.forceUpdate)
            pendingUpgrade = null
            if (upgrade.forceUpdate) {
                checkUpgrade(upgrade, byUser)
            }
        } else {
            // download apk
            val apkFile = appContext?.getTargetApkFile()
            // Error codes: 1 when no target APK path is available, 2 when the upgrade has no
            // download URL, and 3 below when the downloaded file fails verification.
            if (apkFile == null) {
                handleError(upgrade, byUser, DownloadException(1))
                return
            }
            val downloadUrl = upgrade.downloadUrl
            if (downloadUrl.isNullOrEmpty()) {
                handleError(upgrade, byUser, DownloadException(2))
                return
            }
            Single.create<File> { emitter ->
                UpdateListenerHolder.listener = DownloadEmitter(emitter)
                emitter.setCancellable(ClearDownloadListenerAction.INSTANCE)
                val intent = Intent(appContext, DownloadService::class.java)
                    .putExtra(DownloadService.EXTRA_APK_FILE, apkFile)
                    .putExtra(DownloadService.EXTRA_DOWNLOAD_URL, downloadUrl)
                // 前台可直接启动服务，否则 O 及以上需以前台服务启动
                if (UpdateConfig.canStartServiceDirectly()) {
                    appContext.startService(intent)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.startForegroundService(intent)
                } else {
                    appContext.startService(intent)
                }
            }
                .flatMapCompletable {
                    // The emitted file is not used; apkFile itself is verified, and a mismatch
                    // becomes DownloadException(3).
                    if (upgrade.verifyFile(apkFile)) Completable.complete()
                    else Completable.error(DownloadException(3))
                }
                .subscribe(ResetRunnable(this), UpgradeErrorConsumer(this, upgrade, byUser))
        }
    }

    fun promptUpdate(byUser: Boolean) {
        //show dialog here
        val upgrade = pendingUpgrade ?: return
        val listener = listenerProvider()

        val file = appContext.getTargetApkFile()?.let {
            // A target file that fails verification is deleted and treated as absent, so install
            // is true only for an APK that passed the check.
            val verified = upgrade.verifyFile(it)
            if (!verified) {
                it.deleteRecursively()
            }
            it.takeIf { verified }
        }

        val install = file != null

        // Auto-download skips the dialog, and pendingUpgrade stays set while downloading. For
        // example, an automatic check of a non-forced upgrade after Ignore reaches the else branch
        // and only clears the guard.
        if (!install && preferences.isWifiAutoDownload() && appContext.isWifiConnected()) {
            downloadOrInstall(install, file, upgrade, byUser)
        } else if (upgrade.forceUpdate || byUser || !preferences.isIgnoreCurrentUpdate()) {
            // 强制升级 or 手动更新 or 自动更新时没有点击跳过（那就每次都弹窗）
            listener.showUpgradeDialog(install, upgrade) {
                // Update reuses the install decision and file computed before the dialog opened.
                when (it) {
                    UserChoice.Update -> {
                        downloadOrInstall(install, file, upgrade, byUser)
                    }

                    UserChoice.Ignore -> {
                        handleCancel(upgrade, byUser, true)
                    }

                    UserChoice.Cancel -> {
                        handleCancel(upgrade, byUser, false)
                    }
                }
            }
        } else {
            pendingUpgrade = null
        }
    }

    /**
     * From M on, it checks the active network's transport; below M it uses the deprecated
     * NetworkInfo type and connection state. A missing service, no active network or any exception
     * gives false.
     */
    private fun Context.isWifiConnected(): Boolean {
        return try {
            val connectivityManager =
                ContextCompat.getSystemService(this, ConnectivityManager::class.java)
                    ?: return false
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            } else {
                @Suppress("DEPRECATION") val networkInfo: NetworkInfo? =
                    connectivityManager.activeNetworkInfo
                @Suppress("DEPRECATION") networkInfo?.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
            }
        } catch (e: Exception) {
            false
        }
    }
}
