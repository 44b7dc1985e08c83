/*
 * One shared ActivityTracker, which sees activities only after it is registered through
 * Application.registerActivityLifecycleCallbacks and then holds the resumed one.
 */
package app.update.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle

object TrackerHolder {

    @JvmField
    val tracker = ActivityTracker()
}

/**
 * Keeps the activity that is in the foreground (resumed), or null when none is.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var activity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from clearing the one that
        // has since resumed.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    /**
     * The other lifecycle events leave the held activity as it is.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
