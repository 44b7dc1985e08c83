package io.belvinor.android.update.download

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import app.net.Http
import app.update.UpdateConfig
import app.update.download.DownloadNotification
import app.update.download.FileDownloader
import app.update.download2.SuccessNotifier
import app.update.download2.ErrorNotifier
import app.update.error.DownloadException
import java.io.File

/**
 * Runs APK downloads as queued work. onStartCommand turns each started intent into work, so
 * onHandleWork runs on a background thread.
 */
class DownloadService : JobIntentService() {

    companion object {
        const val EXTRA_APK_FILE = "extra_apk_file"
        const val EXTRA_DOWNLOAD_URL = "extra_download_url"
    }

    lateinit var notiManager: DownloadNotification

    override fun onHandleWork(intent: Intent) {
        val apkFile = intent.getSerializableExtra(EXTRA_APK_FILE) as? File
        val downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL)

        // A missing target file or an empty URL is reported through ErrorNotifier as code 6, and
        // no download starts.
        if (apkFile == null || downloadUrl.isNullOrEmpty()) {
            Http.runDelayed(action = ErrorNotifier(DownloadException(6)))
            return
        }

        try {
            FileDownloader.download(
                apkFile,
                downloadUrl,
                {
                    if (!UpdateConfig.isSilentDownloadEnabled) {
                        notiManager.notify(it)
                    }
                },
                {
                    Http.runDelayed(
                        action = SuccessNotifier(this, apkFile)
                    )

                    // The false argument leaves the progress notification on screen after a
                    // successful download.
                    stopForeground(false)
                },
                {
                    Http.runDelayed(
                        action = ErrorNotifier(it)
                    )

                    stopSelf()
                })
        } catch (e: Throwable) {
            // Exceptions thrown by download itself are reported as code 7. Failures reported
            // through the error callback are passed on unchanged.
            Http.runDelayed(action = ErrorNotifier(DownloadException(7, e)))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // In silent mode notiManager is never assigned unless the app was in the background (then
        // the service was started as a foreground service, which must call startForeground). The
        // progress callback uses it only outside silent mode.
        if (!UpdateConfig.isSilentDownloadEnabled || !UpdateConfig.canStartServiceDirectly()) {
            notiManager = DownloadNotification(this, "正在下载安装包")
            startForeground(1629449609, notiManager.builder.build())
        }
    }

    /**
     * A null intent has nothing to download, so it is not enqueued. From Android 8 on every other
     * intent goes onto the job queue under one fixed job id; below that JobIntentService's own
     * onStartCommand queues it (enqueueWork would start this service again).
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enqueueWork(
                this, ComponentName(this, DownloadService::class.java),
                -0x39bca266, intent
            )
        }

        return super.onStartCommand(intent, flags, startId)
    }

}
