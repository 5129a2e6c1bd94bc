package com.drabenex.xmediator.core.domain.mediation.adapters

/**
 * Watches adapters that should be released; a destroyed adapter is no longer watched.
 */
interface LeakTracker {
    fun stopTracking(adapter: Any)
}
