/*
 * Tests the React Native module's bridge methods against a FragmentActivity host: consent install,
 * device ids, status bar height, the video-ad guard and long presses on WebView images. setUp
 * starts Koin, clears the static consent and UUID state, sets a known Android id and builds the
 * module on a ReactHost's context. Results come back through RecordingPromise and emitted events
 * through host.events. Work the module posts to the main thread runs only when a test idles the
 * looper.
 */
package io.belvinor.uufriends.rn.module

import android.Manifest
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.AdState
import app.analytics.AppInitializer
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import io.app.common.system.device.DeviceIds
import io.app.common.system.device.UuidStore
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowArguments::class])
class BizModuleTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var host: ReactHost
    private lateinit var module: BizModule

    @Before
    fun setUp() {
        // Koin is started for every test because tearDown stops it, and the three statics survive
        // between tests in one JVM, so they are reset by reflection.
        startKoin { androidContext(app) }
        // a new process: no consent read yet, nothing started
        for ((owner, field, value) in listOf(
            Triple(AppInitializer::class.java, "started", false),
            Triple(AppInitializer::class.java, "approved", null),
            Triple(UuidStore::class.java, "preferences", null),
        )) owner.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        // A fixed Android id lets the module's value be compared, and a later change tells a fresh
        // read from a kept one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android1")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = ReactHost(activity)
        module = BizModule(host.context)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Part of installExternalModules runs on the main looper, so it is idled before the promise is
     * read.
     */
    private fun consent(): RecordingPromise = RecordingPromise().also {
        module.installExternalModules(it)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun installExternalModulesStoresConsentAndInitializesOnce() {
        // initialize() before any consent leaves UuidStore without preferences, so nothing
        // consent-gated has started.
        AppInitializer.initialize()
        assertNull(UuidStore.preferences)

        assertTrue(consent().resolved)
        assertTrue(app.getSharedPreferences("app_initializer", Context.MODE_PRIVATE).getBoolean("install_approved", false))
        // UUID.fromString throws on anything not in UUID form, so this line asserts that the
        // stored uuid is one.
        UUID.fromString(UuidStore.preferences!!.getString("uuid", null))
        assertEquals("android1", DeviceIds.instance.androidId)

        // After the id changes, a second consent still reports android1: the id read at the first
        // initialization is kept, not read again.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android2")
        assertTrue(consent().resolved)
        assertEquals("android1", DeviceIds.instance.androidId)
    }

    private fun deviceIds(): ReadableMap {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // Two SIMs, each with an IMEI, and an MEID only on the first, so the lists show which
        // slots the module reads.
        telephony.setPhoneCount(2)
        telephony.setImei(0, "imei0")
        telephony.setImei(1, "imei1")
        telephony.setMeid(0, "meid0")
        val promise = RecordingPromise()
        module.getDeviceIds(promise)
        return promise.value as ReadableMap
    }

    @Test
    fun getDeviceIdsWithPhoneState() {
        consent()
        // With consent and READ_PHONE_STATE, both IMEIs and the single MEID come back in slot
        // order, the uuid matches the stored one, and the advertising-id keys are present whatever
        // their values.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val ids = deviceIds()
        assertEquals(listOf("imei0", "imei1"), ids.getArray("imei")!!.toArrayList())
        assertEquals(listOf("meid0"), ids.getArray("meid")!!.toArrayList())
        assertEquals("android1", ids.getString("androidId"))
        assertEquals(UuidStore.preferences!!.getString("uuid", null), ids.getString("uuid"))
        assertTrue(ids.hasKey("oaid") && ids.hasKey("aaid") && ids.hasKey("vaid"))
    }

    @Test
    fun getDeviceIdsWithoutPhoneStateOrConsent() {
        // With neither consent nor permission, the id arrays are present but empty, and uuid is an
        // empty string since none has been stored.
        val ids = deviceIds()
        assertEquals(0, ids.getArray("imei")!!.size())
        assertEquals(0, ids.getArray("meid")!!.size())
        assertEquals("", ids.getString("uuid"))
    }

    @Test
    fun getStatusBarHeightNeedsAnActivity() {
        val promise = RecordingPromise()
        module.getStatusBarHeight(promise)
        // The result must equal the platform's status_bar_height dimension in pixels, which is
        // positive under Robolectric.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        assertEquals(activity.resources.getDimensionPixelSize(id), promise.value)
        assertTrue(promise.value as Int > 0)

        val detached = RecordingPromise()
        // A context with no current activity makes the call reject with this code, which the
        // constants map also exports under the same name for the script side.
        val noActivity = BizModule(ReactApplicationContext(app))
        noActivity.getStatusBarHeight(detached)
        assertEquals("ERROR_ACTIVITY_NOT_ATTACHED", detached.code)
        assertEquals("ERROR_ACTIVITY_NOT_ATTACHED", noActivity.constants["ERROR_ACTIVITY_NOT_ATTACHED"])
    }

    @Test
    fun showVideoAdWaitsForTheAdSdkAndATypedPayload() {
        val payload = JavaOnlyMap.of("amount", 10, "name", "coin", "userId", "u1")
        // AdState.initialized is static: while it is false the call rejects as uninitialized, once
        // it is true an amount given as a string still rejects without resolving, and finally
        // resets it for other tests.
        AdState.initialized = false
        val early = RecordingPromise()
        module.showVideoAd(payload, early)
        assertEquals("AD_ERROR_UNINITIALIZED", early.code)

        AdState.initialized = true
        try {
            val mistyped = RecordingPromise()
            module.showVideoAd(JavaOnlyMap.of("amount", "ten", "name", "coin", "userId", "u1"), mistyped)
            assertTrue(mistyped.error != null && !mistyped.resolved)
        } finally {
            AdState.initialized = false
        }
    }

    @Test
    fun longPressOnAWebViewImageEmitsItsUrl() {
        val webView = WebView(activity)
        // The WebView sits two layouts below the content view, so onWebViewLoaded must find it
        // below the top level of the activity's content.
        activity.setContentView(FrameLayout(activity).apply { addView(FrameLayout(activity).apply { addView(webView) }) })
        module.onWebViewLoaded()
        ShadowLooper.idleMainLooper()

        // what the WebView's engine does on a long press
        val longPress = { shadowOf(webView).onLongClickListener.onLongClick(webView) }
        // An unknown hit still returns true, consuming the long press, but emits no event.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null))
        assertTrue(longPress())
        assertTrue(host.events.isEmpty())

        // An image hit emits exactly one event, EVENT_WEBVIEW_PICTURE_LONG_CLICK, whose map
        // carries the image address under url.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.com/a.png"))
        assertTrue(longPress())
        val (name, data) = host.events.single()
        assertEquals("EVENT_WEBVIEW_PICTURE_LONG_CLICK", name)
        assertEquals("https://example.com/a.png", (data as ReadableMap).getString("url"))
    }
}
