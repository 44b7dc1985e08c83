/*
 * Runs the app's MainActivity with SDK_INT forced to Android 10 and no storage permission, then
 * shares a PNG to QQ through QQModule. It answers the permission request that the share raises by
 * calling the activity's onRequestPermissionsResult directly. A granted answer must lead on to
 * QQShareActivity with the share's promise still open; a denied one must reject the promise and
 * start nothing. The real SDK level is captured when the test object is built and put back after
 * each test, because SDK_INT is a static field that would otherwise carry into later tests.
 */
package io.belvinor.uufriends.rn.module

import android.Manifest
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.graphics.Bitmap
import android.os.Build
import com.facebook.react.bridge.JavaOnlyMap
import io.belvinor.android.sso.share.qq.QQShareActivity
import io.belvinor.uufriends.AppTestBase
import io.belvinor.uufriends.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * An IMAGE share from the app's own MainActivity (a ReactActivity) without the storage permission, on Android 10 where
 * it is asked for: the system's answer reaches the activity and has to get to the permission fragment that asked.
 */
@Config(shadows = [ShadowArguments::class])
class QQImageShareFromMainActivityTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private val sdk = Build.VERSION.SDK_INT

    @Before
    fun android10() {
        // Builds the activity before SDK_INT is lowered, so only the share runs as Android 10 and
        // not the activity's own setup.
        activity
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
    }

    @After
    fun restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    /** Shares an image to QQ and answers the storage request with [grantResult]; gives the share's promise. */
    private fun shareImageAnswering(grantResult: Int): RecordingPromise {
        // QQ is installed so the share can go on to its QQ screen once permission is settled.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        shadowOf(app.packageManager).addPermissionInfo(PermissionInfo().apply { name = Manifest.permission.WRITE_EXTERNAL_STORAGE })
        val image = File(app.cacheDir, "share.png")
        // An 8 by 8 PNG written to the cache, so the IMAGE share has a real file behind its path.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val promise = RecordingPromise()
        QQModule(ReactHost(activity).context).shareToSession(JavaOnlyMap.of("type", "IMAGE", "image", image.path), promise)

        // The request comes from work the share posts, so the main looper is driven until the
        // shadow records it.
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // A grant is recorded on the app before the answer arrives, so a later permission
            // check agrees with it; a denial leaves the permission ungranted.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Delivers the answer to MainActivity as the system would; the test passes only if the
        // activity hands it on to whatever asked for it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(grantResult))
        return promise
    }

    /** Whether the activity has started the QQ share screen (the permission request's own screen is skipped). */
    private fun startedQqShare() = generateSequence { shadowOf(activity).nextStartedActivity }
        .any { it.component?.className == QQShareActivity::class.java.name }

    @Test
    fun grantedTheShareGoesOnToQq() {
        val promise = shareImageAnswering(PackageManager.PERMISSION_GRANTED)
        waitFor { startedQqShare() }
        // QQ is never answered here, so the promise stays open after the grant.
        assertFalse(promise.settled)
    }

    @Test
    fun deniedTheShareIsRejected() {
        val promise = shareImageAnswering(PackageManager.PERMISSION_DENIED)
        waitFor { promise.settled }
        assertEquals("ERROR_SHARE_FAIL", promise.code)
        assertTrue(promise.message!!.contains("缺少权限"))
        assertFalse(startedQqShare())
    }
}
