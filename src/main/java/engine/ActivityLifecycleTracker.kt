/*
 * Counts the activities between onStart and onStop and weakly remembers the last resumed one. On
 * pause it clears that reference only if the same instance is the one pausing.
 */
package engine

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Registered first in CoreApplication.onCreate: keeps the activity that is currently resumed and how
 * many activities are started (the app is in the foreground while that is above zero).
 */
class ActivityLifecycleTracker(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    /**
     * Weak, so an activity held here can still be collected, and get() may then return null.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so if another activity resumed first, its reference survives this
        // one's pause.
        if (resumedActivity?.get() === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
