/*
 * Runs the update check against a MockWebServer. setUp configures Http and UpdateConfig and
 * creates an activity. check() queues one response and sends the checkUpdate request with rom,
 * appId and buildNo, and its single result goes to UpgradeConsumer or to CheckFailConsumer. Each
 * test then polls with await until the effect it expects appears: a dialog, a deleted APK file or
 * a toast.
 */
package app.update

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics.UpdateSettingConfig
import app.net.Http
import app.net.config.ClientConfig
import app.net.model.QueryString
import app.net.model.RequestParams
import common.util.base.ext.getTargetApkFile
import io.belvinor.android.update.R
import io.belvinor.android.update.model.Upgrade
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The update check as MainActivity.onResume runs it, answered by a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateCheckTest {

    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Http.client, used in check(), comes from this init, so it must run before any request is
        // built.
        Http.init(ClientConfig(url = "", params = RequestParams(), headers = QueryString(), okBuilder = OkHttpClient()))
        UpdateConfig.install(app, UpdateSettingConfig) {
            appId = "uufriends"
            romInfo = "rom"
            versionCode = 7
        }
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun check(answer: MockResponse) {
        server.enqueue(answer)
        // The full server URL is passed, and one response is queued per call, so each test sees
        // exactly one answer.
        val request = Http.client.get(server.url("/1.0/settings/checkUpdate").toString(), Upgrade::class.java)
        request.param("rom", "rom")
        request.param("appId", "uufriends")
        request.param("buildNo", 7L)
        // singleOrError turns a stream with no item or with more than one item into an error,
        // which goes to CheckFailConsumer like a failed request.
        request.dataObs()
            .singleOrError()
            .subscribe(UpgradeConsumer(false), CheckFailConsumer(false))
    }

    /**
     * Polls up to 500 times: each round runs what is queued on the main looper, returns the value
     * if it is non-null and otherwise sleeps 10 ms. That gives about 5 s before it throws
     * AssertionError, and the sleep lets work off the main thread progress between rounds.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun upgradeShowsTheDialog() {
        check(MockResponse().setBody("""{"availableVersion":"2.0","hasUpdate":true,"downloadUrl":"http://localhost/a.apk","md5":"00"}"""))

        val dialog = await { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // takeRequest returns the recorded request; buildNo was set as the Long 7, so its query
        // value reads 7.
        assertEquals("7", server.takeRequest().requestUrl!!.queryParameter("buildNo"))
    }

    @Test
    fun forcedUpgradeHasNoCancel() {
        // Calls the handler directly with no server response, so only the forced-update form of
        // the dialog is under test.
        UpdateConfig.handler.checkUpgrade(Upgrade().apply {
            availableVersion = "2.0"
            hasUpdate = true
            forceUpdate = true
        }, false)

        val dialog = await { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun noUpgradeDeletesTheOldApk() {
        // An APK file written before the check; with hasUpdate false, the check is expected to
        // remove it.
        val oldApk = app.getTargetApkFile()!!.apply { writeText("old") }

        check(MockResponse().setBody("""{"availableVersion":"1.0","hasUpdate":false}"""))

        // Returns null while the file exists so that await keeps polling; the test can fail only
        // through await's timeout.
        await { if (oldApk.exists()) null else true }
    }

    @Test
    fun failedCheckToasts() {
        // A 500 status makes the request fail, so CheckFailConsumer handles it rather than
        // UpgradeConsumer.
        check(MockResponse().setResponseCode(500))

        assertEquals(app.getString(R.string.update_check_fail), await { ShadowToast.getTextOfLatestToast() })
    }
}
