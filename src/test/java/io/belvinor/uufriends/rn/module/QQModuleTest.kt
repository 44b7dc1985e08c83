/*
 * Drives QQModule's login, install check and share calls against a plain FragmentActivity made
 * current through ReactHost, with QQ or TIM faked by installing their package names. Login and
 * most shares go through the SSO library's QQOAuthActivity and QQShareActivity. Each test builds
 * that screen from the intent the module started, takes the intent the screen then starts for QQ,
 * and answers it with receiveResult as QQ would. Assertions read the settled RecordingPromise and
 * the key_params bundle handed to QQ, where each share type's fields show up.
 */
package io.belvinor.uufriends.rn.module

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import io.belvinor.android.sso.login.qq.QQOAuthActivity
import io.belvinor.android.sso.share.qq.QQShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowArguments::class])
class QQModuleTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var module: QQModule

    @Before
    fun setUp() {
        // Koin's global context can be started only once, so tearDown stops it before the next
        // test starts it again.
        startKoin { androidContext(app) }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // ReactHost resumes the activity on the context, so the module finds it as the current
        // activity.
        module = QQModule(ReactHost(activity).context)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Defaults to QQ's package; isAppInstalledSeesQqOrTim passes TIM's instead.
     */
    private fun installQq(name: String = "com.tencent.mobileqq") =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })

    /** Logs in through QQOAuthActivity, QQ answering with [result]. */
    private fun login(resultCode: Int, result: Intent?): RecordingPromise {
        installQq()
        val promise = RecordingPromise()
        module.auth(promise)
        // auth started QQOAuthActivity from the host activity, and that recorded intent builds the
        // screen.
        val screen = Robolectric.buildActivity(QQOAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val qq = shadowOf(screen.get()).nextStartedActivityForResult
        // The login screen must ask QQ for a result with this request code and the login action.
        assertEquals(11101, qq.requestCode)
        assertEquals("action_login", qq.intent.getStringExtra("key_action"))
        // Hands the answer back as if QQ returned it; whatever the answer, the screen must finish.
        shadowOf(screen.get()).receiveResult(qq.intent, resultCode, result)
        assertTrue(screen.get().isFinishing)
        screen.destroy()
        return promise
    }

    @Test
    fun authResolvesTokenOpenIdAndUserInfo() {
        // The response JSON carries the token, the openid and a lifetime in seconds.
        val promise = login(Activity.RESULT_OK, Intent().putExtra("key_action", "action_login")
            .putExtra("key_response", """{"access_token":"token1","openid":"open1","expires_in":7776000}"""))
        val result = promise.value as ReadableMap
        assertEquals("token1", result.getString("accessToken"))
        assertEquals("open1", result.getString("openId"))
        // userInfo is expected to carry the same openid that came with the login response.
        assertEquals("open1", result.getMap("userInfo")!!.getString("openid"))
    }

    @Test
    fun authCancelledOrWithoutTokenRejects() {
        // A cancelled login rejects with its own code, apart from the failure code.
        assertEquals("ERROR_OAUTH_CANCEL", login(Activity.RESULT_CANCELED, null).code)
        // An answer with an openid but no access_token counts as bad data.
        val noToken = login(Activity.RESULT_OK, Intent().putExtra("key_response", """{"openid":"open1"}"""))
        assertEquals("ERROR_OAUTH_FAIL", noToken.code)
        assertTrue(noToken.message!!.contains("数据错误"))
    }

    @Test
    fun authWithoutQqRejectsNotInstalled() {
        val promise = RecordingPromise()
        // With no QQ package the promise is rejected during the call itself, so no waitFor is
        // needed, and no screen is started.
        module.auth(promise)
        assertEquals("ERROR_OAUTH_FAIL", promise.code)
        assertTrue(promise.message!!.contains("APP未安装"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun isAppInstalledSeesQqOrTim() {
        val promise = RecordingPromise()
        // The same promise is reused: resolve overwrites value, so each assertion reads the latest
        // answer, false before TIM is installed and true after.
        module.isAppInstalled(promise)
        assertEquals(false, promise.value)
        installQq("com.tencent.tim")
        module.isAppInstalled(promise)
        assertEquals(true, promise.value)
    }

    private fun image(): String {
        // Every call writes the same file, so a later payload rewrites the image of an earlier
        // one.
        val file = File(app.cacheDir, "share.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * One map carries the fields of every share type, so the same payload serves TEXT, IMAGE,
     * WEBPAGE and MINIPROGRAM, each reading what it needs.
     */
    private fun payload(type: String) = JavaOnlyMap.of(
        "type", type, "text", "hello", "image", image(), "title", "title1", "description", "desc1",
        "webPageUrl", "https://example.com/page", "miniId", "mini1", "miniPath", "pages/index", "miniType", 4,
    )

    /** Shares through QQShareActivity, QQ answering "complete"; gives what was handed to QQ. */
    private fun shareThroughQq(share: (ReadableMap, Promise) -> Unit, payload: ReadableMap): Bundle {
        val promise = RecordingPromise()
        share(payload, promise)
        var started: Intent? = null
        // earlier shares' intents to QQ are skipped
        waitFor {
            started = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == QQShareActivity::class.java.name }
            started != null
        }
        // The intent found above builds the share screen, which then prepares what it hands to QQ.
        val screen = Robolectric.buildActivity(QQShareActivity::class.java, started).setup()
        // the last start recorded is QQShareActivity's own until its params are built off the main thread
        waitFor { shadowOf(screen.get()).peekNextStartedActivityForResult()?.intent?.hasExtra("key_params") == true }
        val qq = shadowOf(screen.get()).nextStartedActivityForResult
        // QQ's answer for a finished share; the promise must be resolved by the time the screen is
        // destroyed.
        shadowOf(screen.get()).receiveResult(qq.intent, Activity.RESULT_OK,
            Intent().putExtra("key_action", "action_share").putExtra("result", "complete"))
        screen.destroy()
        // On failure the assertion message shows how the promise was settled instead.
        assertTrue("${promise.code} ${promise.message} ${promise.error}", promise.resolved)
        return qq.intent.getBundleExtra("key_params")!!
    }

    @Test
    fun shareToSessionSendsEachType() {
        installQq()
        // Granted up front so the IMAGE share below goes on without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // text goes straight to QQ's own share screen
        val jump = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
        // The text share needs an activity in QQ's package that answers ACTION_SEND for
        // text/plain.
        shadowOf(app.packageManager).addActivityIfNotPresent(jump)
        shadowOf(app.packageManager).addIntentFilterForActivity(jump, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val text = RecordingPromise()
        module.shareToSession(payload("TEXT"), text)
        // Text resolves on its own, without a round trip through QQShareActivity.
        waitFor { text.settled }
        assertTrue(text.resolved)
        assertEquals("hello", shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))

        val image = shareThroughQq(module::shareToSession, payload("IMAGE"))
        // The test pins req_type per kind of share: 5 for an image, 1 for a web page and 7 for a
        // mini program.
        assertEquals(5, image.getInt("req_type"))
        // imageLocalUrl must name a file with content, not just a path.
        assertTrue(File(image.getString("imageLocalUrl")!!).length() > 0)
        val link = shareThroughQq(module::shareToSession, payload("WEBPAGE"))
        assertEquals(1, link.getInt("req_type"))
        assertEquals("https://example.com/page", link.getString("targetUrl"))
        val mini = shareThroughQq(module::shareToSession, payload("MINIPROGRAM"))
        assertEquals(7, mini.getInt("req_type"))
        // miniType 4 from the payload reaches QQ as the string "1".
        assertEquals("1", mini.getString("mini_program_type"))
    }

    @Test
    fun imageShareNeedsNoStoragePermissionFromAndroid11() {
        installQq()
        // Nothing is granted here and SDK_INT is left as the runner sets it; the share still
        // reaches QQ and no permission request is recorded.
        assertEquals(5, shareThroughQq(module::shareToSession, payload("IMAGE")).getInt("req_type"))
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun shareToQzoneSendsEachType() {
        installQq()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // For Qzone, text goes through QQShareActivity too and lands in summary.
        assertEquals("hello", shareThroughQq(module::shareToQzone, payload("TEXT")).getString("summary"))
        val image = shareThroughQq(module::shareToQzone, payload("IMAGE"))
        assertEquals(3, image.getInt("req_type"))
        // Qzone takes images as a list under imageUrl, here holding the single image.
        assertEquals(1, image.getStringArrayList("imageUrl")!!.size)
        assertEquals(1, shareThroughQq(module::shareToQzone, payload("WEBPAGE")).getInt("req_type"))
        // The mini program's id comes from miniId.
        assertEquals("mini1", shareThroughQq(module::shareToQzone, payload("MINIPROGRAM")).getString("mini_program_appid"))
    }

    @Test
    fun invalidPayloadsReject() {
        installQq()
        // Each invalid payload must be rejected with exactly this message: no type, a WEBPAGE with
        // no title, and a type the module does not support.
        for ((payload, message) in listOf(
            JavaOnlyMap.of("text", "hello") to "argument 'type' is invalid",
            JavaOnlyMap.of("type", "WEBPAGE", "image", image()) to "argument 'title' is invalid",
            JavaOnlyMap.of("type", "VIDEO") to "unsupported share type: VIDEO",
        )) {
            val promise = RecordingPromise()
            module.shareToSession(payload, promise)
            waitFor { promise.settled }
            assertEquals(message, promise.message)
        }
        // None of the invalid payloads may start an activity.
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null)
    }
}
