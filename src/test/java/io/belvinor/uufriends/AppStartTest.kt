/*
 * Launches MainApplication and MainActivity under Robolectric and checks the first launch. The
 * window should be edge to edge, and a splash dialog should show once per process until React
 * Native reports its context ready. It also checks the push-click event logged from launch extras
 * and a stop after consent that throws nothing. freshProcess clears the once-per-process statics
 * before each test, and printTree writes the view hierarchy to standard output.
 */
package io.belvinor.uufriends

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.ad.module.ModuleContext
import app.analytics.AppInitializer
import com.ab.ads.abadinterface.ABAdSDKManager
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import launch.splash.core.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as the host does (MainApplication, then MainActivity created, started and resumed) and prints what
 * MainActivity shows: README's start command runs this class.
 */
class AppStartTest : AppTestBase() {

    @Before
    fun freshProcess() {
        // SplashScreen and the consent read are once per process; each test stands for a new process.
        SplashScreen.initialized = false
        // approved is private, so it is cleared by reflection; with no consent saved,
        // installApproved is false when the first test checks it.
        AppInitializer::class.java.getDeclaredField("approved").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun startShowsMainActivityWithItsSplash() {
        val app = RuntimeEnvironment.getApplication()
        // No application is set in @Config here, so Robolectric creates the one the manifest
        // names.
        assertTrue(app is MainApplication)
        assertFalse(AppInitializer.installApproved)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val window = activity.window
        // A transparent status bar, drawn system bar backgrounds and stable fullscreen layout let
        // the content draw behind the status bar; the mask keeps other visibility flags out of the
        // comparison.
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        assertEquals(layoutFlags, window.decorView.systemUiVisibility and layoutFlags)

        val splash: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(splash.isShowing)
        assertEquals(2131230842, SplashScreen.drawableResId)
        println("MainActivity:")
        printTree(window.decorView, "  ")
        println("Splash dialog:")
        printTree(splash.window!!.decorView, "  ")

        // It goes once React Native has the app's first screen.
        val manager = (app as ReactApplication).reactNativeHost.reactInstanceManager
        // The listener collection is private in ReactInstanceManager, so it is read by reflection,
        // and a new ReactApplicationContext stands in for the one React Native would create.
        val listeners = ReactInstanceManager::class.java.getDeclaredField("mReactInstanceEventListeners")
            .apply { isAccessible = true }.get(manager) as Collection<*>
        // The listeners are copied first, so one that unregisters itself while called can't change
        // the collection being walked.
        listeners.toList().forEach {
            (it as ReactInstanceManager.ReactInstanceEventListener).onReactContextInitialized(ReactApplicationContext(app))
        }
        assertFalse(splash.isShowing)

        // The splash is once per process: a second MainActivity shows none.
        ShadowDialog.reset()
        // After the reset there is no latest dialog, so any dialog this second MainActivity showed
        // would be caught.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun pushClickIsTrackedFromTheLaunchIntentExtras() {
        ShadowLog.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("push_task_id", "task-7")
            .putExtra("push_title", "Hello")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

        // Exactly one analytics event must be logged under this tag, named push_click, carrying
        // the task id and title from the extras and no content field, since no push content was
        // sent; \$\$ is Kotlin's escape for literal dollar signs.
        val events = ShadowLog.getLogsForTag("SensorsDataAPI").map { it.msg }
        assertEquals(1, events.size)
        assertTrue(events[0].startsWith("push_click "))
        assertTrue(events[0].contains("\"content_info\$\$id\":\"task-7\""))
        assertTrue(events[0].contains("\"content_info\$\$title\":\"Hello\""))
        assertFalse(events[0].contains("content_info\$\$content"))

        // A new intent without extras sends nothing.
        ShadowLog.clear()
        // newIntent delivers a second intent to the same activity, and with no extras nothing is
        // logged.
        controller.newIntent(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        assertTrue(ShadowLog.getLogsForTag("SensorsDataAPI").isEmpty())
    }

    @Test
    fun stoppingMainActivityAfterConsentThrowsNothing() {
        // a launch after consent: the consent-gated parts (the ad SDK among them) start before the activity
        AppInitializer::class.java.getDeclaredField("started").apply { isAccessible = true }.set(null, false)
        // These statics outlive earlier tests, so started, activityCount and the module handler
        // are reset before initialize() runs the consent-gated startup with installApproved
        // already true; the test passes if pause and stop throw nothing.
        ABAdSDKManager.getInstance().activityCount = 0
        ModuleContext.instance.handler = null
        AppInitializer.installApproved = true
        AppInitializer.initialize()

        // the user presses Home: the last activity stops
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
    }

    /**
     * Walks depth first, each child two spaces deeper than its parent; sizes are those after
     * layout, and ImageViews also print their drawable.
     */
    private fun printTree(view: View, indent: String) {
        val extra = if (view is ImageView) " drawable=${view.drawable}" else ""
        println("$indent${view.javaClass.name} ${view.width}x${view.height}$extra")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
        }
    }
}
