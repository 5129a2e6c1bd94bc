/*
 * Tracked adapters sit in a WeakHashMap-backed set, so collected ones drop out; stopTracking
 * removes one.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import java.util.Collections
import java.util.WeakHashMap

internal object LeakDetector : LeakTracker {

    private val tracked: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    override fun stopTracking(adapter: Any) {
        tracked.remove(adapter)
    }
}
