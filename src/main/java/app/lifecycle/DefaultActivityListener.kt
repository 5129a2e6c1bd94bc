package app.lifecycle

import android.app.Activity

/**
 * Open with empty callbacks, so subclasses override only the events they need.
 */
internal open class DefaultActivityListener: ActivityListener {
    override fun onActivityAvailable(activity: Activity) {
        // To be overriden in users of this class
    }

    override fun onActivityStopped(activity: Activity) {
        // To be overriden in users of this class
    }
}
