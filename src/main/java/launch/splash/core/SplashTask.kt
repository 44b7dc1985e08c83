package launch.splash.core

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView

/**
 * Shows SplashScreen's drawable over the whole activity, with the given dim behind it.
 */
class SplashTask(private val activity: Activity, private val dimAmount: Float) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen).apply {
            setContentView(ImageView(activity).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(SplashScreen.drawableResId)
            })
            setCancelable(false)
            window?.setDimAmount(dimAmount)
            show()
        }
    }
}
