/*
 * Checks that the update installer, given an APK file, first sends the user to the unknown-sources
 * setting and, once back, starts the package installer through the app's FileProvider and
 * finishes. grantAndReturn plays one such round on a fresh activity and sets the grant before the
 * settings result is delivered.
 */
package io.belvinor.android.update.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import common.util.base.ext.getTargetApkFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestPermissionActivityTest {

    /** The user grants the permission in settings, which answers with [resultCode]. */
    private fun grantAndReturn(resultCode: Int) {
        val app: Application = RuntimeEnvironment.getApplication()
        val apk = app.getTargetApkFile()!!.apply { writeText("apk") }
        val activity = Robolectric.buildActivity(
            RequestPermissionActivity::class.java,
            Intent(app, RequestPermissionActivity::class.java).putExtra("key_apk_file", apk)
        ).setup().get()

        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        // The activity installs after either result code, so it acts on the package manager's
        // permission and not on the code.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(settings.intent, resultCode, null)

        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("io.belvinor.uufriends.update.fileprovider", install.data?.authority)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionInstallsTheApk() {
        // The second round starts with the permission already granted by the first and still
        // expects settings to open first.
        grantAndReturn(Activity.RESULT_OK)
        // back from settings commonly answers cancelled
        grantAndReturn(Activity.RESULT_CANCELED)
    }
}
