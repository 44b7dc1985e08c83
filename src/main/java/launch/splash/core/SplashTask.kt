/*
 * Must run on the main thread, since it builds and shows a Dialog that back cannot cancel.
 */
package launch.splash.core

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext

/**
 * Shows SplashScreen's drawable over the whole activity, with the given dim behind it, until React Native has the
 * app's first screen (the host's React context is initialized).
 */
class SplashTask(private val activity: Activity, private val dimAmount: Float) : Runnable {
    override fun run() {
        // A finishing activity cannot show a window, so nothing is shown at all.
        if (activity.isFinishing) return
        val splash = Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen).apply {
            setContentView(ImageView(activity).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(SplashScreen.drawableResId)
            })
            setCancelable(false)
            window?.setDimAmount(dimAmount)
            show()
        }
        val manager = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
        // An existing context will raise no initialized event, so the dialog closes right after
        // showing.
        if (manager.currentReactContext != null) return splash.dismiss()
        manager.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                // Removing itself first makes it fire once and lets the manager drop its reference
                // to the dialog.
                manager.removeReactInstanceEventListener(this)
                splash.dismiss()
            }
        })
    }
}
