/*
 * Keeps presenter.currentActivity on the activity most recently created, started or resumed, and
 * drops references to destroyed activities. While pendingShow is true, a newly started activity
 * does not replace it.
 */
package ads4

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(val presenter: AppOpenPresenter) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        presenter.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (presenter.currentActivity == activity) presenter.currentActivity = null
        // Destroying the activity that owns the loading dialog unhooks the dialog's dismiss
        // listener before both references are cleared.
        if (presenter.pendingActivity == activity) {
            presenter.loadingDialog?.setOnDismissListener(null)
            presenter.loadingDialog = null
            presenter.pendingActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        presenter.currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (!presenter.pendingShow) {
            presenter.currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
