package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Watches for the gesture that opens the debugging suite over the given activity.
 */
interface GestureDetector {
    fun start(activity: WeakReference<Activity>)

    fun stop()
}
