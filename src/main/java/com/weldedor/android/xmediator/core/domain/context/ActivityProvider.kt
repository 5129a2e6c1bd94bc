package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Gives the activity that ads are loaded and shown with, or null when there is none.
 */
interface ActivityProvider {
    fun provide(): Activity?
}

/**
 * The activity the SDK was initialised with, held weakly.
 */
internal class DefaultActivityProvider(activity: Activity) : ActivityProvider {
    private val activity = WeakReference(activity)

    override fun provide(): Activity? = activity.get()
}

/**
 * The top activity that the lifecycle callbacks track.
 */
internal class TopActivityProvider : ActivityProvider {
    override fun provide(): Activity? = TopActivitiesLifecycleCallbacks.getTopActivity()
}
