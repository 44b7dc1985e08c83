/*
 * Drives a download through UpdateManager. checkUpgrade shows the dialog, and clicking its
 * positive button starts DownloadService. The test runs that service's work on the test thread,
 * then inspects the dialog, the started activity or the DownloadException caught by an
 * UpdateDialogView subclass. The served APK is the three bytes of "apk", and their md5 hex is what
 * the verified case passes. One test instead runs the service through startCommand with the SDK
 * level lowered, and restores that global state afterwards.
 */
package app.update.core

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics.UpdateSettingConfig
import app.update.UpdateConfig
import app.update.download2.UpdateListenerHolder
import app.update.dialog2.UpdateDialogView
import app.update.error.DownloadException
import app.update.listener.DownloadEmitter
import common.util.base.ext.getTargetApkFile
import io.belvinor.android.update.activity.RequestPermissionActivity
import io.belvinor.android.update.download.DownloadService
import io.belvinor.android.update.model.Upgrade
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The user downloads the upgrade: DownloadService fetches the APK from a local server, its md5 is
 * checked, then it is installed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloadTest {

    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val apk = "apk".encodeUtf8()
    /**
     * Set only by the view's notifyDownloadFail, so it stays null unless a download failed in the
     * current test.
     */
    private var failure: DownloadException? = null
    private lateinit var manager: UpdateManager

    @Before
    fun setUp() {
        UpdateConfig.install(app, UpdateSettingConfig) {}
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val view = object : UpdateDialogView() {
            override fun notifyDownloadFail(throwable: DownloadException) {
                failure = throwable
            }
        }
        // The last argument supplies the dialog view, so failures reach the overriding
        // notifyDownloadFail above.
        manager = UpdateManager(app, {}, { view })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Queues the response, shows the dialog for an upgrade that points at the server, clicks
     * download and runs the service's work, so by the time it returns the download has finished or
     * failed; by default the response body is the apk bytes.
     */
    private fun clickDownload(md5: String, response: MockResponse = MockResponse().setBody(Buffer().write(apk))) {
        server.enqueue(response)
        manager.checkUpgrade(Upgrade().apply {
            availableVersion = "2.0"
            hasUpdate = true
            downloadUrl = server.url("/app.apk").toString()
            this.md5 = md5
        }, false)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the service as the system runs it: created, then its queued work
        val intent = shadowOf(app).nextStartedService
        // create() runs only onCreate; onHandleWork is then called by reflection because it is not
        // public, which runs the download synchronously on the test thread.
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().get()
        DownloadService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, intent)
        // Delivers what the work posted to the main looper, such as the dialog update or the
        // failure callback.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun verifiedDownloadIsInstalled() {
        clickDownload(apk.md5().hex())

        // After a verified download the positive button is relabelled, and clicking it starts
        // installation.
        assertEquals("安装", dialog().getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the install permission is missing: RequestPermissionActivity asks for it
        val install = shadowOf(app).nextStartedActivity
        assertEquals(RequestPermissionActivity::class.java.name, install.component?.className)
        assertEquals(app.getTargetApkFile(), install.getSerializableExtra("key_apk_file"))
    }

    @Test
    fun wrongMd5FailsWithCode3() {
        // 32 zeros have the length of an md5 hex digest but do not match the served bytes, so
        // verification fails with code 3.
        clickDownload("0".repeat(32))

        assertEquals("update download fail: 3", failure?.message)
    }

    @Test
    fun belowAndroid8TheServiceDoesNotStartItselfAgain() {
        val sdk = Build.VERSION.SDK_INT
        // N_MR1 is API 25, below Android 8; the old SDK_INT is saved first and restored in
        // finally, because it is a static that later tests read.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        // Runs AsyncTask work inline on the calling thread, so any task the service starts
        // completes within startCommand.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        var error: Throwable? = null
        // The Single's emitter becomes the global download listener, so a failure in the service
        // lands in error.
        Single.create<File> { UpdateListenerHolder.listener = DownloadEmitter(it) }.subscribe({}, { error = it })
        try {
            Robolectric.buildService(DownloadService::class.java, Intent(app, DownloadService::class.java))
                .create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(app).nextStartedService)
            // the work itself ran: without a file and URL it fails with code 6
            assertEquals("update download fail: 6", error?.message)
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null)
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun serverErrorFailsWithoutWritingTheApk() {
        // A 404 with a body must fail with code 7 and leave no file at the target path, so the
        // error body is never saved as the APK.
        clickDownload(apk.md5().hex(), MockResponse().setResponseCode(404).setBody("not found"))

        assertEquals("update download fail: 7", failure?.message)
        assertFalse(app.getTargetApkFile()!!.exists())
    }
}
