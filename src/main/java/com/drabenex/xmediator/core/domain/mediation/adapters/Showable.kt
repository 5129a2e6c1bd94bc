package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/**
 * An adapter whose loaded ad can be shown full screen over an activity.
 */
interface Showable {
    var showListener: AdapterShowListener?

    fun isReady(): Boolean

    fun show(activity: Activity)
}
